/*
 * Shows the files in SHAREALL/Images on external storage as a three-column grid and can delete
 * them all. onCreateView inflates once into rootView, wires delte_btn to a confirmation dialog and
 * starts bg_task. bg_task lists the folder off the main thread, then sets Adapter_Images_history
 * over al_images. On confirm, delete_all_files empties the folder in the background, then clears
 * al_images and refreshes that adapter.
 */
package com.norrano.share.all.MYHistory;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norrano.share.all.Model_Images;
import com.norrano.share.all.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the images received in SHAREALL/Images in three columns and can wipe that folder.
 */
public class Imagez_history extends Fragment {
    static public TextView no_file_found;
    public static LinearLayout delte_btn;
    RecyclerView recyclerView;
    Adapter_Images_history obj_adapter;
    ProgressBar progressBar;
    Context context;
    ProgressDialog mydialog;
    /**
     * Appended to on bg_task's worker thread and read only once onPostExecute runs;
     * delete_all_files clears it before notifying the adapter.
     */
    ArrayList<Model_Images> al_images = new ArrayList<>();
    View rootView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        // The pager can call onCreateView again for the same fragment; reusing rootView keeps the
        // loaded grid and starts bg_task only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_documents__history, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.appz_history_recycview);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            no_file_found = (TextView) rootView.findViewById(R.id.no_file_found);
            delte_btn = (LinearLayout) rootView.findViewById(R.id.delte_btn);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            mydialog = new ProgressDialog(getActivity());
            // Back can't close it, so it stays up until delete_all_files dismisses it in
            // onPostExecute.
            mydialog.setCancelable(false);
            mydialog.setTitle("Deleting all images ..");
            delte_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Delete All Images !")
                            .setMessage("Are you sure you want to delete all images?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    mydialog.show();
                                    new delete_all_files().execute();
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });
            new bg_task().execute();
        }
        return rootView;
    }

    public class delete_all_files extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/SHAREALL/Images/");
            // A missing folder deletes nothing, yet onPostExecute still clears the list and shows
            // the empty state.
            if (dir.isDirectory()) {
                // Only direct entries are removed. File.delete removes a subfolder only if it is
                // empty, and its result is ignored, so the grid empties even when some files
                // remain.
                for (String child : dir.list()) {
                    new File(dir, child).delete();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            al_images.clear();
            // obj_adapter is created in bg_task's onPostExecute, so this step needs the listing to
            // have finished.
            obj_adapter.notifyDataSetChanged();
            Toast.makeText(context, "All Images Deleted", Toast.LENGTH_LONG).show();
            no_file_found.setVisibility(View.VISIBLE);
            delte_btn.setVisibility(View.GONE);
            mydialog.dismiss();
        }
    }

    public class bg_task extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            File[] files = new File(Environment.getExternalStorageDirectory() + "/SHAREALL/Images/").listFiles();
            // listFiles gives null when the folder is missing or can't be read, which leaves the
            // list empty; otherwise every entry, folders included, becomes a row.
            if (files != null) {
                for (File file : files) {
                    Model_Images obj_model = new Model_Images();
                    obj_model.setStr_path(file.getAbsolutePath());
                    al_images.add(obj_model);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Built on the main thread after the listing, so the grid is given the list only once
            // it is fully filled.
            obj_adapter = new Adapter_Images_history(context, al_images, getActivity());
            recyclerView.setAdapter(obj_adapter);
            progressBar.setVisibility(View.GONE);
            // With no files, the placeholder shows and the delete button hides, so there is
            // nothing to confirm.
            if (al_images.isEmpty()) {
                no_file_found.setVisibility(View.VISIBLE);
                delte_btn.setVisibility(View.GONE);
            }
        }
    }
}

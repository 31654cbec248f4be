/*
 * Lists the files saved under SHAREALL/Documents on external storage, one per row. onCreateView
 * inflates the view once and caches it, wires a delete-all button and starts bg_task. bg_task
 * reads the folder off the UI thread and builds a TxtDoc per file with its name, path, size and an
 * icon picked from the name's ending. Its onPostExecute then gives the list to
 * Adapter_history_Documents. Delete-all confirms, shows a blocking progress dialog, deletes the
 * folder's entries in delete_all_files, then clears the list and shows the empty state.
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

import com.norrano.share.all.R;
import com.norrano.share.all.just4checkingFragments.TxtDoc;

import java.io.File;
import java.util.ArrayList;

public class Documents_History extends Fragment {


    /**
     * Static, so it holds the label of the most recently inflated instance.
     */
    static public TextView no_file_found;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    Adapter_history_Documents obj_adapter;
    ProgressBar progressBar;
    TxtDoc txtDoc;
    Context context;
    public static LinearLayout delte_btn;

    ProgressDialog mydialog;

    /**
     * Built by bg_task off the UI thread and shared with the adapter, so clearing it empties the
     * list on screen.
     */
    ArrayList<TxtDoc> al_documents = new ArrayList<>();


    View rootView = null;
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        context = getActivity().getApplicationContext();


        // Only the first call inflates, wires the button and scans. Later calls return the cached
        // view.
        if (rootView == null) {


            rootView = inflater.inflate(R.layout.activity_documents__history, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.appz_history_recycview);

            // A span of 1 makes the grid a single column, with one document per row.
            recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);


            no_file_found = (TextView) rootView.findViewById(R.id.no_file_found);
            delte_btn = (LinearLayout) rootView.findViewById(R.id.delte_btn);

            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

            mydialog = new ProgressDialog(getActivity());
            // Not cancelable, so the dialog stays up until delete_all_files dismisses it.
            mydialog.setCancelable(false);

            mydialog.setTitle("Deleting all documents ..");

            delte_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    new AlertDialog.Builder(getActivity())

                            .setTitle("Delete All Documents !")
                            .setMessage("Are you sure you want to delete all documents?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                    // A failure to show the progress dialog is ignored, so
                                    // deletion still starts.
                                    try {
                                        mydialog.show();
                                    }
                                    catch (Exception e){

                                    }

                                    new delete_all_files().execute();


                                }})
                            .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();





                }
            });


            new bg_task().execute();

        }

        return rootView;
    }

    /**
     * Removes each direct entry of the folder. A subdirectory that is not empty is left in place
     * because File.delete fails on it.
     */
    public class delete_all_files extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {


            File dir = new File(Environment.getExternalStorageDirectory()+"/SHAREALL/Documents/");
            if (dir.isDirectory())
            {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++)
                {
                    new File(dir, children[i]).delete();
                }
            }



            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Expects obj_adapter to exist, which means bg_task must already have finished its
            // onPostExecute.
            al_documents.clear();

            obj_adapter.notifyDataSetChanged();
            Toast.makeText(context, "All Documents  files Deleted", Toast.LENGTH_LONG).show();

            no_file_found.setVisibility(View.VISIBLE);
            delte_btn.setVisibility(View.GONE);

            if(mydialog.isShowing()){

                mydialog.dismiss();
            }

        }
    }




    public class bg_task extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            final String targetpath  = Environment.getExternalStorageDirectory()+"/SHAREALL/Documents/";


            File targetDirectory = new File(targetpath);

            // A missing or unreadable folder gives null. files.length then throws, and the catch
            // below shows the empty state.
            File[] files = targetDirectory.listFiles();
            try{
            if (files.length != 0) {

                for (int i = 0; i < files.length; i++) {

                    String txt_path = files[i].getAbsolutePath();
                    String txt_name = files[i].getName();
                    long size = files[i].length();


                    // Files whose path contains this fixed marker are deleted and left out of the
                    // list.
                    if (txt_path.contains("jdoe042")) {

                        File del = new File(txt_path);
                        if (del.exists()) {
                            del.delete();

                        }
                    } else {

                        // Every other file is listed whatever its type. Only the icon depends on
                        // the name.
                        txtDoc = new TxtDoc();
                        txtDoc.setTxt_name(txt_name);
                        txtDoc.setTxt_path(txt_path);
                        txtDoc.setsize(size);
                        // The suffix is matched without a dot, so "notes.txt" gets the documents
                        // icon and "report.pdf" the pdf icon. A name such as "a.docx" matches none
                        // of the three, so no icon is set here.
                        if (txt_name.endsWith("txt")) {

                            txtDoc.setImageView_resource(R.mipmap.documents);

                        } else if (txt_name.endsWith("pdf")) {
                            txtDoc.setImageView_resource(R.mipmap.pdf);

                        } else if (txt_name.endsWith("zip")) {
                            txtDoc.setImageView_resource(R.mipmap.zip);

                        }
                        al_documents.add(txtDoc);
                    }

                }

            } else {

                // An empty folder shows the empty label and hides delete-all, posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        no_file_found.setVisibility(View.VISIBLE);
                        delte_btn.setVisibility(View.GONE);



                    }
                });

            }
            }
            catch (Exception e){

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        no_file_found.setVisibility(View.VISIBLE);
                        delte_btn.setVisibility(View.GONE);



                    }
                });
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Unlike the apps screen, nothing here checks for an empty list. A folder holding only
            // marker files ends with no rows and the empty label left as it was.
            obj_adapter = new Adapter_history_Documents(context, al_documents,getActivity());
            recyclerView.setAdapter(obj_adapter);

            // The spinner is hidden once the adapter is attached, whatever the scan found.
            progressBar.setVisibility(View.GONE);

        }
    }
}

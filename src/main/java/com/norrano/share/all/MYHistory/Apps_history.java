/*
 * Lists the APK files saved under SHAREALL/App on external storage in a four-column grid. The
 * first onCreateView inflates the layout, wires the delete-all button and starts bg_task. bg_task
 * reads the folder off the UI thread and builds a Model_Apps for each APK from its archive info:
 * label, icon bitmap and size. Its onPostExecute then gives the list to Adapter_apps_history.
 * Delete-all shows a confirmation, then a blocking progress dialog while delete_all_files removes
 * the folder's entries, after which the list is cleared and the empty state is shown.
 */
package com.norrano.share.all.MYHistory;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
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

import com.norrano.share.all.NewAdapters.Adapter_apps_history;
import com.norrano.share.all.NewAdapters.Model_Apps;
import com.norrano.share.all.R;

import java.io.File;
import java.util.ArrayList;

public class Apps_history extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    Context context;
    Adapter_apps_history obj_adapter;
    ProgressBar progressBar;
    /**
     * Static, so these hold the views of the most recently inflated instance. They can be reached
     * without a reference to the fragment.
     */
    static public TextView no_file_found;
    public static LinearLayout delte_btn;
    ProgressDialog mydialog;

    /**
     * Filled by bg_task on a background thread and read on the UI thread only after onPostExecute.
     * The adapter receives this same list, so clearing it empties the grid.
     */
    ArrayList<Model_Apps> al_apps = new ArrayList<>();
    Model_Apps obj_model = new Model_Apps();

    ArrayList<File> filearray = new ArrayList<>();
    View rootView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The application context is used for the layout manager, the adapter and the toasts. The
        // dialogs use getActivity() instead.
        context = getActivity().getApplicationContext();

        // rootView is cached, so only the first call inflates, wires the button and starts a scan.
        // Later calls return the same view without rescanning.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_apps_history, container, false);     // inflate the layout
            recyclerView = (RecyclerView) rootView.findViewById(R.id.appz_history_recycview);

            recyclerViewLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);

            no_file_found = (TextView)rootView.findViewById(R.id.no_file_found);
            delte_btn = (LinearLayout)rootView.findViewById(R.id.delte_btn);

            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            mydialog = new ProgressDialog(getActivity());
            // Not cancelable, so the user cannot dismiss it while files are being deleted.
            mydialog.setCancelable(false);

            mydialog.setTitle("Deleting all apps..");

            delte_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new AlertDialog.Builder(getActivity())

                            .setTitle("Delete All Apps !")
                            .setMessage("Are you sure you want to delete all apps ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // A failure to show the progress dialog is ignored, so
                                    // deletion still runs.
                                    try{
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
     * Deletes each direct entry of the folder. File.delete fails on a subdirectory that is not
     * empty, so only files and empty folders are removed. The UI is updated afterwards whether or
     * not each delete worked.
     */
    public class delete_all_files extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {


            File dir = new File(Environment.getExternalStorageDirectory()+"/SHAREALL/App/");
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
            // Expects obj_adapter to have been created by bg_task's onPostExecute, which means the
            // scan must have finished before delete-all runs.
            al_apps.clear();

            obj_adapter.notifyDataSetChanged();

            Toast.makeText(context, "All Apps Deleted ", Toast.LENGTH_LONG).show();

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

            final String targetpath  = Environment.getExternalStorageDirectory()+"/SHAREALL/App/";


            File targetDirectory = new File(targetpath);

            // listFiles returns null when the folder is missing or cannot be read. files.length
            // then throws NullPointerException, and the catch below shows the empty state.
            File[] files = targetDirectory.listFiles();

            try {

                if (files.length != 0) {


                    for (int i = 0; i < files.length; i++) {
                        try {
                            // filearray receives every entry, including ones that are deleted or
                            // skipped further down.
                            filearray.add(files[i]);

                            String path = files[i].getAbsolutePath();

                            long size = files[i].length();

                            // A new model is made for each file, so every added item is a separate
                            // object.
                            obj_model = new Model_Apps();
                            obj_model.setStr_path(path);

                            // Any path containing this fixed marker string is deleted from disk
                            // and never listed.
                            if (path.contains("jdoe042")) {

                                File del = new File(path);
                                if (del.exists()) {
                                    del.delete();

                                }
                            } else {

                                // The test uses contains, not a suffix check, so a name such as
                                // "x.apk.bak" also passes.
                                if (path.contains(".apk")) {
                                    try {
                                    PackageManager pm = getActivity().getPackageManager();

                                    // getPackageArchiveInfo parses the archive. Setting sourceDir
                                    // and publicSourceDir to the same path lets loadIcon and
                                    // loadLabel read resources from the file.
                                    PackageInfo info = pm.getPackageArchiveInfo(path, 0);
                                    info.applicationInfo.sourceDir = path;
                                    info.applicationInfo.publicSourceDir = path;

                                    Drawable my_icon_draw =  info.applicationInfo.loadIcon(pm);
                                    String my_name = info.applicationInfo.loadLabel(pm).toString();

                                    final Bitmap icon = drawableToBitmap(my_icon_draw);

                                    obj_model.setapp_path(path);
                                    obj_model.setName(my_name);
                                    obj_model.setImageView(icon);
                                    obj_model.setSize(size);


                                }
                                catch (NullPointerException ne){

                                }

                                    // Also reached after the NullPointerException above, such as
                                    // when the archive cannot be parsed. The model is then added
                                    // with only its path set.
                                    al_apps.add(obj_model);

                                }


                            }

                        } catch (Exception e) {
                            // Other errors for a single file are logged, and the loop goes on to
                            // the next file.
                            e.printStackTrace();
                        }
                    }

                } else {

                    // doInBackground runs off the UI thread, so view changes are posted with
                    // runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            no_file_found.setVisibility(View.VISIBLE);
                            delte_btn.setVisibility(View.GONE);



                        }
                    });

                }

            }
            catch (NullPointerException ne){

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        no_file_found.setVisibility(View.VISIBLE);
                        delte_btn.setVisibility(View.GONE);



                    }
                });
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
            // The adapter is created only here, on the UI thread, once al_apps is fully built.
            obj_adapter = new Adapter_apps_history(context, al_apps, getActivity());
            recyclerView.setAdapter(obj_adapter);
            progressBar.setVisibility(View.GONE);
            // A folder with files but no APKs shows the empty state too.
            if (al_apps.size() <= 0) {
                no_file_found.setVisibility(View.VISIBLE);
                delte_btn.setVisibility(View.GONE);
            }

        }
    }





    /**
     * Draws the drawable into an ARGB_8888 bitmap at its intrinsic size, so a 96x96 icon becomes a
     * 96x96 bitmap. createBitmap throws if either size is zero or negative.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}

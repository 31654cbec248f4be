/*
 * Lists the device's images in a three-column grid with a select-all box. onCreateView builds the
 * view once and starts load_images_in_bg. Its worker thread runs Load_Images, which queries
 * MediaStore and adds one Model_Images to al_images for each row whose file exists. onPostExecute
 * then wraps al_images in an Adapter_Images, attaches it and hides the progress bar. The checkbox
 * listener and onPostExecute share checked, so a select-all made before the adapter exists is
 * applied once it does.
 */
package com.norrano.share.all;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import java.io.File;
import java.util.ArrayList;

public class Imagez extends Fragment {
    private Bitmap[] thumbnails;
    private boolean[] thumbnailsselection;
    private String[] arrPath;
    private int count;
    private Cursor cursor;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    ProgressDialog dialog;
Adapter_Images obj_adapter;
    public CheckBox seelct_all_checbox;
    /**
     * Written only by Load_Images on the worker thread, then handed to the adapter in
     * onPostExecute, where AsyncTask makes the worker's writes visible.
     */
    ArrayList<Model_Images> al_images=new ArrayList<>();
    /**
     * Holds the last state of the select-all box, so onPostExecute can apply a choice made while
     * loading.
     */
    Boolean checked=false;
    View rootView;Context context;
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and the load are built only on the first call. A later call returns the same
        // rootView without querying again, so al_images is not filled twice.
        if(rootView==null){
        rootView = inflater.inflate(R.layout.images_layout, container, false);
        context=getActivity().getApplicationContext();
        seelct_all_checbox= (CheckBox) rootView.findViewById(R.id.seelct_all_checbox);
        recyclerView= (RecyclerView) rootView.findViewById(R.id.recycler_viewimages);
            progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar);
        // Three spans per row, so for example 7 images fill rows of 3, 3 and 1.
        recyclerViewLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(),3);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        // Until the background load has finished, obj_adapter is null. A toggle then throws inside
        // the try and changes no items, but checked records the state for the load to apply.
        seelct_all_checbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                try
                {
                    if(isChecked)
                    {
                        checked=true;
                        obj_adapter.selectAll();
                    }
                    else
                    {
                        checked=false;
                        obj_adapter.dE_selectAll();
                    }
                }
                catch (Exception e){}
            }
        });
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new load_images_in_bg().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

        return rootView;
    }
    public class load_images_in_bg extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids)
        {
            // Keeps the MediaStore query and the per-row file checks off the main thread.
            Load_Images();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try
            {
                // If the fragment was detached before the load ended, getActivity() is null. The
                // exception then skips the adapter, the progress bar and the select-all, and the
                // catch swallows it.
                obj_adapter=new Adapter_Images(getActivity().getApplicationContext(),al_images,getActivity());
                recyclerView.setAdapter(obj_adapter);
                progressBar.setVisibility(View.GONE);
                // A select-all ticked while loading is applied now that the adapter exists.
                if(checked) obj_adapter.selectAll();
            }
            catch (Exception e){}
        }
    }
    public void Load_Images()
    {
        // Only DATA, BUCKET_DISPLAY_NAME and _ID are read, and rows come back with the most recent
        // DATE_TAKEN first.
        final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        //get all columns of type images
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        //order data by date
        try
        {
            // If the resolver returns null or a column lookup below throws, the catch ends the
            // load. al_images keeps whatever was added so far, which may be nothing, and the grid
            // shows that.
            Cursor cursor = getActivity().getApplicationContext().getContentResolver()
                    .query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,//specify type of request , ex . content uri for all data link or external data link etc..
                            columns,//all columns,instead of null
                            null,//no where clause
                            null,//
                            orderBy//order
                    );
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int  column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            // Thumbnails._ID and Thumbnails.DATA are the same column names as the image's _id and
            // _data. These indexes therefore point at this cursor's own columns, and str_thumb
            // receives the image's own path.
            int column_id=cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);

            int coulumn_thum=cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
        //get column index
          while (cursor.moveToNext())
          {
              String absolute_path=cursor.getString(column_index_data);
              // Each row's path, folder, id and thumbnail value is logged before filtering, so
              // rows that are skipped are logged too.
              Log.e("Column",String.valueOf(absolute_path));
              Log.e("Folder",String.valueOf(cursor.getString(column_index_folder_name)));
              Log.e("column_id",String.valueOf(cursor.getString(column_id)));
              Log.e("thum",String.valueOf(cursor.getString(coulumn_thum)));
              // A row with a null path, or whose file is no longer on disk, is dropped, so the
              // list holds only files present at scan time.
              if(absolute_path!=null && new File(absolute_path).exists())
              {
                  Model_Images obj_model=new Model_Images();
                  // Every item starts unselected.
                  obj_model.setBoolean_selected(false);
                  obj_model.setStr_path(absolute_path);
                  obj_model.setStr_thumb(cursor.getString(coulumn_thum));

                  al_images.add(obj_model);
              }
                 }
          cursor.close();
        }
        catch (Exception e)
        {

        }
    }

}

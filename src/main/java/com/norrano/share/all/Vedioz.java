/*
 * Lists videos from MediaStore in a single-column grid with a select-all box. onCreateView builds
 * the view once and starts Background. Its worker runs Load_vedioz, which adds one Model_Video
 * with path, name and size for each row whose file exists. onPostExecute then wraps al_video in an
 * Adapter_VideoFolder, attaches it and hides the progress bar. If checked was set while loading,
 * it also selects all.
 */
package com.norrano.share.all;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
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
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class Vedioz extends Fragment {

    ListView videolist;
    int count;
    private Cursor videocursor;
    private int video_column_index;
    /**
     * Written on the worker thread by Load_vedioz and passed to the adapter in onPostExecute.
     */
    ArrayList<Model_Video> al_video = new ArrayList<>();
    /**
     * Reassigned for each accepted row. After the load it holds the last video added, or null if
     * none was.
     */
    Model_Video obj_model;
    View rootView=null;RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    Context context;
    Adapter_VideoFolder obj_adapter;
    CheckBox seelct_all_checbox;
    /**
     * Follows the select-all box; onPostExecute reads it to apply a selection made before the
     * adapter existed.
     */
    Boolean checked=false;
    ProgressBar progressBar;
    private ProgressDialog pdia;
    AdView adView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set on every call, outside the guard, so it is refreshed even when the view is reused.
        context=getActivity().getApplicationContext();
        // Inflation, wiring and the load happen once per instance, and later calls return the same
        // view.
        if(rootView==null)
        {
            rootView = inflater.inflate(R.layout.vedioz_layout, container, false);
           recyclerView= (RecyclerView) rootView.findViewById(R.id.recycler_view1);

            recyclerViewLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(),1);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);
            seelct_all_checbox= (CheckBox) rootView.findViewById(R.id.seelct_all_checbox);
            progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar);

            // If obj_adapter is still null, the exception is swallowed and only checked changes; the
            // load applies it.
            seelct_all_checbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
               catch (Exception e)
               {

               }
                }
            });
            // Runs on the thread pool so the query does not wait behind other AsyncTasks on the
            // serial executor.
            new Background().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return rootView;
    }

    public void Load_vedioz() {

        // Sorted by DATE_TAKEN descending, so the newest videos come first.
        final String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media._ID,   MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE};
//get all columns of type videos
        final String orderBy = MediaStore.Video.Media.DATE_TAKEN + " DESC";
//order data by date
        try
        {
            // This declares a local that hides the videocursor field, and the field is not
            // assigned. A null result or a missing column makes the catch end the load, with
            // al_video as filled so far.
            Cursor videocursor = getActivity().getApplicationContext().getContentResolver()
                    .query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,//specify type of request , ex . content uri for all data link or external data link etc..
                            columns,//all columns,instead of null
                            null,//no where clause
                            null,//
                            orderBy//order
                    );
            // Images.Media.DATA, DISPLAY_NAME, _ID and Thumbnails.DATA are the same column names
            // as the video ones, so they index this cursor. column_thum and column_index_data both
            // point at _data.
            int column_index_data = videocursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int  column_index_name = videocursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int column_id=videocursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);

            int column_thum=videocursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            // Audio.Media.SIZE is also the _size column, in bytes. It is in the projection, so
            // getColumnIndex finds it rather than returning -1.
            int size_column_index = videocursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
            while (videocursor.moveToNext())
            {
                String absolute_path_vedio=videocursor.getString(column_index_data);
                // Logged before filtering, so rows that are later skipped also appear.
                Log.e("Column",String.valueOf(absolute_path_vedio));
                Log.e("Folder",String.valueOf(videocursor.getString(column_index_name)));
                Log.e("column_id",String.valueOf(videocursor.getString(column_id)));
                Log.e("thum",String.valueOf(videocursor.getString(column_thum)));
                // Skips null paths and files gone from disk, such as a video deleted while its
                // index entry remains.
                if(absolute_path_vedio!=null && new File(absolute_path_vedio).exists())
                {
                    obj_model=new Model_Video();
                    obj_model.setBoolean_selected(false);
                    obj_model.setStr_path(absolute_path_vedio);
                    obj_model.setStr_thumb(videocursor.getString(column_thum));
                    obj_model.set_name(videocursor.getString(column_index_name));
                    obj_model.setSize(videocursor.getLong(size_column_index));

                    al_video.add(obj_model);
                }
            }
            videocursor.close();
        }
        catch (Exception e)
        {

        }
    }
    public class Background extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids)
        {
             // Runs the query and the per-row file checks off the main thread.
             Load_vedioz();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try
            {
                // If the fragment has lost its activity, getActivity() is null. The exception is
                // swallowed and the list is not attached.
                obj_adapter=new Adapter_VideoFolder(getActivity().getApplicationContext(),al_video,getActivity());
                recyclerView.setAdapter(obj_adapter);
                progressBar.setVisibility(View.GONE);
                // A select-all ticked while loading is applied now that the adapter exists.
                if(checked) obj_adapter.selectAll();
            }
            catch (Exception e){}
        }
    }

}

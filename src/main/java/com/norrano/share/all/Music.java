/*
 * Lists audio files from MediaStore in a single-column grid with a select-all box. onCreateView
 * builds the view once and starts load_music_in_bg. Its worker runs loading_audio, which adds one
 * Model_Audio with path, name and size for each row whose file exists. onPostExecute wraps
 * al_audio in an Adapter_Music, attaches it, hides the progress bar and applies any select-all
 * that checked recorded while the load ran.
 */
package com.norrano.share.all;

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

import java.io.File;
import java.util.ArrayList;

public class Music extends Fragment {
    ArrayList msqlist,absolutepath;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    Context context;
    CheckBox seelct_all_checbox;
 ListView listView;
    /**
     * Written only by loading_audio on the worker thread and read by the adapter after
     * onPostExecute.
     */
    ArrayList<Model_Audio> al_audio=new ArrayList<>();
    View rootView;
    Adapter_Music obj_adapter;
    ProgressBar progressBar;
    /**
     * Tracks the select-all box so onPostExecute can repeat its choice on the new adapter.
     */
    Boolean checked=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because of this guard, returning to the fragment reuses the inflated view and does not
        // start a second load into al_audio.
        if(rootView==null){
        rootView = inflater.inflate(R.layout.music_layout, container, false);
        context=getActivity().getApplicationContext();
        recyclerView= (RecyclerView) rootView.findViewById(R.id.recycler_viewmusic);
        // One span per row, so the grid lays items out as a vertical list.
        recyclerViewLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(),1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        seelct_all_checbox= (CheckBox) rootView.findViewById(R.id.seelct_all_checbox);
            progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar);
        // Before the load completes, obj_adapter is null. The toggle then throws inside the try
        // and leaves the items unchanged, while checked follows the box for the load to apply.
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
                catch (Exception e)
                {

                }
            }
        });
            // Runs on the shared thread pool rather than the default serial executor, so it need
            // not wait behind other AsyncTasks.
            new load_music_in_bg().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

        return rootView;
    }

    public class load_music_in_bg extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... voids)
        {
            loading_audio();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try
            {
                // If the fragment was detached before this ran, getActivity() is null. The
                // swallowed exception then leaves the list unattached and the progress bar
                // visible.
                obj_adapter=new Adapter_Music(getActivity().getApplicationContext(),al_audio,getActivity());
                recyclerView.setAdapter(obj_adapter);
                progressBar.setVisibility(View.GONE);
                // A select-all ticked while loading is applied now that the adapter exists.
                if(checked) obj_adapter.selectAll();
            }
            catch (Exception e){}
        }
    }

    private void loading_audio()
    {
        final String[] columns_audio = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE};
        // DESC is appended in the query below, so the most recently added tracks come first.
        final String orderBy_audio = MediaStore.Audio.Media.DATE_ADDED;
        try
        {
            // A null cursor or a missing column throws here or below, and the catch ends the load.
            // Tracks added so far stay in al_audio and are still shown.
            Cursor  audiocursor = getActivity().getApplicationContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,//specify type of request , ex . content uri for all data link or external data link etc..
                    columns_audio,//all columns,instead of null
                    null,//no where clause
                    null,//
                    orderBy_audio + " DESC"//order

            );
            // getColumnIndex returns -1 instead of throwing. SIZE is in the projection, so the
            // column is found here.
            int size_column_index = audiocursor.getColumnIndex(MediaStore.Audio.Media.SIZE);


            // Images.Media.DATA and Audio.Media.DATA both name the _data column, so this index and
            // column_thum point at the same path column.
            int          column_index_data = audiocursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int  column_index_name = audiocursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
            int column_id=audiocursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

            int column_thum=audiocursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            while (audiocursor.moveToNext())
            {
                String absolute_path=audiocursor.getString(column_index_data);
                // Values are logged before the existence check, so rows that are later skipped
                // also appear in the log.
                Log.e("Column",String.valueOf(absolute_path));
                Log.e("Folder",String.valueOf(audiocursor.getString(column_index_name)));
                Log.e("column_id",String.valueOf(audiocursor.getString(column_id)));
                Log.e("thum",String.valueOf(audiocursor.getString(column_thum)));
                // A null path or a missing file drops the row; for example, a track removed from
                // storage but still indexed is not listed.
                if(absolute_path!=null && new File(absolute_path).exists())
                {
                    Model_Audio obj_model=new Model_Audio();
                    obj_model.setBoolean_selected(false);
                    obj_model.setStr_path(absolute_path);
                    obj_model.setStr_thumb(audiocursor.getString(column_thum));
                    obj_model.setAudio_video_name(audiocursor.getString(column_index_name));
                    // MediaStore stores SIZE in bytes.
                    obj_model.setSize(audiocursor.getLong(size_column_index));

                    al_audio.add(obj_model);
                }
            }
            audiocursor.close();
        }
        catch (Exception e)
        {


        }
    }

   
}

/*
 * Shows video files as rows that can be checked, with the same shared selection bookkeeping in
 * Utils as the audio list. Each row loads its thumbnail through Glide. Checking a row shakes its
 * hidden panel, and unchecking adds or removes paths and redraws the MainActivity count button. A
 * long press offers open, delete and Bluetooth send, all fed the row's thumbnail path. SendData
 * converts the current EXTRA_ARRAY_LIST into Files held in the static testlist and mSelectedfiles
 * for callers elsewhere.
 */
package com.norrano.share.all;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrano.share.all.New_Sharing_activities.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Adapter_VideoFolder extends RecyclerView.Adapter<Adapter_VideoFolder.ViewHolder> {
    /**
     * Static, so each constructor call replaces the list seen by every instance of this adapter.
     */
    static ArrayList<Model_Video> al_video;
    ViewHolder myholder;
    String[] files;
    String mypaths;
    /**
     * Reused by SendData, which clears and refills it on each call.
     */
    public static List<File> testlist = new ArrayList<File>();

    String[] paths;
    String[] pathz;
    /**
     * After SendData this refers to the same object as testlist, so a later SendData call changes
     * the list an earlier caller received.
     */
    public static List<File> mSelectedfiles = new ArrayList<File>();
    ViewHolder viewHolder1;
    int path = 0;
    int i = 0;
    public Boolean isSelectedAll = false;

    ArrayList<String> arrayList = new ArrayList<>();
    String[] getpath = new String[4];
    Context context;
    Activity activity;

    public Adapter_VideoFolder(Context context, ArrayList<Model_Video> al_video, Activity activity) {
        this.al_video = al_video;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_videos, parent, false);
        // Keeps only the holder created most recently.
        viewHolder1 = new ViewHolder(v);
        return viewHolder1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {
        myholder = Vholder;
        Glide.with(context).load("file://" + al_video.get(position).getStr_thumb()).skipMemoryCache(false).centerCrop().placeholder(R.mipmap.video).into(Vholder.iv_image);
        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Vholder.rl_select.setAlpha(0.0f);
        Vholder.name.setText(al_video.get(position).get_name());
        Vholder.size.setText(getHumanReadableSize(al_video.get(position).getSize()));
        // The listener is cleared before the recycled checkbox is set to this row's flag, so the
        // previous row's listener cannot change the shared lists.
        Vholder.chekboz.setOnCheckedChangeListener(null);
        Vholder.chekboz.setChecked(al_video.get(position).isBoolean_selected());
        Vholder.chekboz.setChecked(al_video.get(position).isBoolean_selected());

        Vholder.chekboz.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String s_path = al_video.get(position).getStr_path();
                if (isChecked) {
                    // The contains check keeps paths unique, and the File is added only alongside
                    // a new path.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(s_path)) {
                        Utils.EXTRA_ARRAY_LIST.add(s_path);
                        Utils.finallist_pf_files.add(new File(s_path));

                    }
                    // fab_text runs only when this check made the first selection, and on uncheck
                    // only when the selection becomes empty.
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1)
                        MainActivity.fab_text();
                    al_video.get(Vholder.getAdapterPosition()).setBoolean_selected(isChecked);
                    // The translationX keyframes swing the panel 25 px either way, then 15 and 6,
                    // and end at 0 within 600 ms, so the panel shakes and settles back in place.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(Vholder.hiddenPanel,
                            "translationX", 0.0f, 25,-25,25,-25,15,-15,6,-6,0);
                    animator.setDuration(600);
                    animator.start();
                } else {
                    Utils.EXTRA_ARRAY_LIST.remove(al_video.get(position).getStr_path());
                    Utils.finallist_pf_files.remove(new File(s_path));
                    al_video.get(Vholder.getAdapterPosition()).setBoolean_selected(isChecked);
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1)
                        MainActivity.fab_text();

                }
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));

            }

        });

        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thumbnail URI is appended on every tap, for checking and unchecking alike.
                Utils.newpaths.add("file://" + al_video.get(position).getStr_thumb());
                // setChecked fires the listener above, so the row tap reuses its bookkeeping.
                if (Vholder.chekboz.isChecked()) {
                    Vholder.chekboz.setChecked(false);
                } else {
                    Vholder.chekboz.setChecked(true);
                }
            }

        });

        Vholder.rl_select.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog receives the thumbnail path, so Open, Delete and Send all act on
                // getStr_thumb rather than getStr_path. Returning true keeps the click listener
                // from toggling the selection as well.
                FunctionLongClickOptions(al_video.get(position).get_name(), al_video.get(position).getStr_thumb(), position);
                return true;
            }
        });

    }

    /**
     * Items map by index: 0 opens, 1 deletes, 2 sends. file_path is whatever the long-press
     * listener passed in.
     */
    protected void FunctionLongClickOptions(String name, final String file_path, final int pospos) {
        final CharSequence[] items = {"Open", "Delete", "Send with Bluetooth"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(name);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    // A content URI from the FileProvider authority, the video type and the
                    // combined NEW_TASK and read-grant flags let an external viewer open the file.
                    // The viewer is started directly, without a chooser.
                    Uri uri = FileProvider.getUriForFile(context, "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider", new File(file_path));
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    intent.setDataAndType(uri,"video/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                } else if (item == 1) {
                    // Matches the video table's DATA column to the absolute path and deletes the
                    // first matching row before deleting the file.
                    File fdelete = new File(file_path);
                    String[] whereArgs = new String[]{fdelete.getAbsolutePath()};
                    ContentResolver cr = context.getContentResolver();
                    Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = {MediaStore.Video.VideoColumns._ID};
                    Cursor c = cr.query(uri, projection, MediaStore.Video.VideoColumns.DATA + " = ?", whereArgs, null);
                    if (c.moveToFirst()) {
                        long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                        cr.delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), null, null);
                    }
                    c.close();
                    fdelete.delete();
                    // A file that survives delete ends the method early, leaving the selection and
                    // the row unchanged.
                    if (fdelete.exists()) {
                        Toast.makeText(context, "Opps something went wrong please try again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Selection entries are keyed by the row's getStr_path, so they are removed by
                    // that path and the count is redrawn.
                    if (al_video.get(pospos).isBoolean_selected()) {
                        Utils.finallist_pf_files.remove((new File(al_video.get(pospos).getStr_path())));
                        Utils.EXTRA_ARRAY_LIST.remove(al_video.get(pospos).getStr_path());
                        al_video.get(pospos).setBoolean_selected(false);
                        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
                    }
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1)
                        MainActivity.fab_text();
                    Toast.makeText(context,"Video Deleted", Toast.LENGTH_LONG).show();

                    // notifyDataSetChanged rebinds all rows so positions captured in the listeners
                    // match the shortened list.
                    al_video.remove(al_video.get(pospos));
                    Adapter_VideoFolder.this.notifyDataSetChanged();
                }else if(item==2){
                    try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    File myFile = new File(file_path);
                    share.setType("video/*");
                    share.setPackage("com.android.bluetooth");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(myFile));
                    activity.startActivity(Intent.createChooser(share, "Share file"));
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(activity, "Opps something went wrong please try again", Toast.LENGTH_LONG).show();
                    }catch (Exception e) {
                        Toast.makeText(activity, "Opps something went wrong please try again", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        CheckBox chekboz;
        RelativeLayout rl_select;
        TextView name;
        TextView size;
        ViewGroup hiddenPanel;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            chekboz = (CheckBox) itemView.findViewById(R.id.chekboz);
            rl_select = (RelativeLayout) itemView.findViewById(R.id.rl_select);
            name = (TextView) itemView.findViewById(R.id.video_name);
            size = (TextView) itemView.findViewById(R.id.video_size);
            hiddenPanel = (ViewGroup) itemView.findViewById(R.id.hidden_panel);
        }
    }

    /**
     * Units step by 1024. For example, 2047 gives "1 KB" by whole-number division, 3,145,728 gives
     * "3 MB", and 2,684,354,560 gives "2.5 GB".
     */
    private String getHumanReadableSize( long sizeInBytes )
    {
        final long KILOBYTE = 1024;
        double sizeInGB =0;

        double size = sizeInBytes;

        if(size < KILOBYTE)
        {
            return sizeInBytes+" Bytes";
        }
        else if(size < Math.pow(KILOBYTE, 2))
        {
            return (sizeInBytes/KILOBYTE)+" KB";
        }
        else if(size < Math.pow(KILOBYTE, 3))
        {
            sizeInGB = size / Math.pow(KILOBYTE, 2);
            return new DecimalFormat("#.##").format(sizeInGB) + " MB";
        }
        else {
            sizeInGB = size / Math.pow(KILOBYTE, 3);
            return new DecimalFormat("#.##").format(sizeInGB) + " GB";
        }
    }

    /**
     * Adds each unselected row path and flags every row, then calls fab_text and redraws the
     * count. notifyDataSetChanged refreshes the checkboxes without re-running the listeners.
     */
    public void selectAll() {
        for (int i = 0; i < al_video.size(); i++) {
            String spath = al_video.get(i).getStr_path();
            if (!Utils.EXTRA_ARRAY_LIST.contains(spath)) {
                Utils.EXTRA_ARRAY_LIST.add(spath);
                Utils.finallist_pf_files.add(new File(spath));
            }
            al_video.get(i).setBoolean_selected(true);
        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
        notifyDataSetChanged();
    }

    /**
     * The File is removed for every row here, even when its path was not in EXTRA_ARRAY_LIST.
     * Paths from other lists stay selected.
     */
    public void dE_selectAll() {
        for (int i = 0; i < al_video.size(); i++) {
            String spath = al_video.get(i).getStr_path();
            if (Utils.EXTRA_ARRAY_LIST.contains(spath)) {
                Utils.EXTRA_ARRAY_LIST.remove(spath);

            }
            Utils.finallist_pf_files.remove(new File(spath));
            al_video.get(i).setBoolean_selected(false);
        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
        notifyDataSetChanged();
    }

    /**
     * Builds one File for each selected path in EXTRA_ARRAY_LIST.
     */
    public static List<File> SendData() {
        // Clearing first keeps repeated calls from piling up entries. The result follows
        // EXTRA_ARRAY_LIST order, so two selected paths give two Files in the same order.
        testlist.clear();
        for (int i = 0; i < Utils.EXTRA_ARRAY_LIST.size(); i++) {
            testlist.add(new File(Utils.EXTRA_ARRAY_LIST.get(i)));
        }
        mSelectedfiles = testlist;
        return mSelectedfiles;
    }

    @Override
    public int getItemCount() {
        // The row count equals the static list's size, which a Delete shrinks at once.
        return al_video.size();
    }
}

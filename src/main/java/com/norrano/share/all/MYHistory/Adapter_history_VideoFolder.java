/*
 * Shows saved videos as rows with a Glide thumbnail, the name and a readable size, and handles two
 * actions per row. Tapping a row shakes a panel and opens the video in another app through a
 * FileProvider content URI. The delete button asks for confirmation, removes the MediaStore entry
 * and the file, then drops the row and shows the empty state on Videos_history once nothing is
 * left. selectAll and dE_selectAll add or remove every row's path in the shared selection lists
 * held in Utils, then redraw MainActivity's floating button with the new count. SendData turns
 * that selection into a list of File objects.
 */
package com.norrano.share.all.MYHistory;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrano.share.all.MainActivity;
import com.norrano.share.all.Model_Video;
import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Adapter_history_VideoFolder extends RecyclerView.Adapter<Adapter_history_VideoFolder.ViewHolder> {


    /**
     * Static, so every instance shares it and each constructor call replaces it. The field refers
     * to the caller's list, so removals made here are seen by the caller too.
     */
    static ArrayList<Model_Video> al_video;
    Context context;
    /**
     * The single list that SendData clears and refills on each call.
     */
    public static List<File> testlist = new ArrayList<>();

    String mypaths;
    public static List<File> mSelectedfiles = new ArrayList<>();
    String[] paths;
    String[] pathz;
    String[] files;
    int path = 0;
    int i = 0;
    ArrayList<String> arrayList = new ArrayList<>();
    public Boolean isSelectedAll = false;
    String[] getpath = new String[4];

    Activity activity;
    ViewHolder viewHolder1;


    /**
     * The activity is used to start the player and to build the delete dialog. The context is used
     * for Glide, FileProvider, the ContentResolver and toasts.
     */
    public Adapter_history_VideoFolder(Context context, ArrayList<Model_Video> al_video, Activity vidActivity) {
        this.al_video = al_video;
        this.context = context;
        this.activity = vidActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_history, parent, false);
        viewHolder1 = new ViewHolder(v);
        return viewHolder1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {

        // Glide loads straight from the file path and center-crops the result into the thumbnail.
        Glide.with(context).load(al_video.get(position).getStr_path()).skipMemoryCache(false).centerCrop().into(Vholder.iv_image);


        Vholder.name.setText(al_video.get(position).get_name());

        // getHumanReadableSize turns the byte count into a label such as "1 KB" or "1.5 MB".
        Vholder.size.setText(getHumanReadableSize(al_video.get(position).getSize()));

        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Keyframes move the panel sideways in shrinking steps over 600 ms. Because the
                // last keyframe is 0, the panel ends back where it started.
                ObjectAnimator.ofFloat(Vholder.hiddenPanel, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(600).start();

                // The file goes out as a content URI from FileProvider, not a file path. The
                // authority string has to match a provider declared for the app, or getUriForFile
                // throws.
                Uri uri = FileProvider.getUriForFile(context, "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider", new File(al_video.get(position).getStr_path()));
                Intent playVideo = new Intent(Intent.ACTION_VIEW, uri);

//play mp4 video

                playVideo.setDataAndType(uri, "video/mp4");
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving player read the content URI.
                // NEW_TASK starts the player in its own task.
                playVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(playVideo);

            }
        });

        Vholder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(activity)
                        .setTitle("Delete Video !")
                        .setMessage("Are you sure you want to delete this video ?")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The row's absolute path is used to find the matching MediaStore
                                // video entry.
                                File file = new File(al_video.get(position).getStr_path());

                                String[] projection = {MediaStore.Images.Media._ID};

                                // Match on the file path
                                String selection = MediaStore.Images.Media.DATA + " = ?";
                                String[] selectionArgs = new String[]{file.getAbsolutePath()};

                                // Query for the ID of the media matching the file path
                                Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                ContentResolver contentResolver = context.getContentResolver();
                                Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                                // The entry is deleted by its ID only when the query finds one. If
                                // no entry matches, nothing is removed from MediaStore.
                                if (c.moveToFirst()) {
                                    // We found the ID. Deleting the item via the content provider will also remove the file
                                    long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                                    contentResolver.delete(deleteUri, null, null);
                                }
                                c.close();

                                // The file is also deleted directly. If it still exists
                                // afterwards, an error toast is shown and the method returns with
                                // the list and rows unchanged.
                                file.delete();
                                if (file.exists()) {
                                    Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                Toast.makeText(context, "Video Deleted", Toast.LENGTH_LONG).show();

                                // notifyDataSetChanged rebinds every row. That refreshes the
                                // positions captured by each row's listeners after an item shifts
                                // up.
                                al_video.remove(al_video.get(position));

                                notifyDataSetChanged();

                                // When the last video is removed, the empty label becomes visible
                                // and the delete-all button is hidden, using the static views on
                                // Videos_history.
                                if (al_video.size() <= 0) {

                                    Videos_history.no_file_found.setVisibility(View.VISIBLE);
                                    Videos_history.delte_btn.setVisibility(View.GONE);
                                }

                            }})
                        .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });

    }


    // To convert file size to MB, GB etc...
    private String getHumanReadableSize(long len) {

        // Bytes and KB use long division, so 2047 gives "1 KB". MB and GB use "#.##", which keeps
        // at most two decimals and drops trailing zeros. For example, 1572864 gives "1.5 MB" and
        // 5242880 gives "5 MB".
        if (len < 1024)
            return len + " Bytes";
        else if (len >= 1024 && len < Math.pow(1024, 2))
            return len / 1024 + " KB";
        else if (len >= Math.pow(1024, 2) && len < Math.pow(1024, 3)) {
            DecimalFormat df2 = new DecimalFormat("#.##");
            double dblBytes = len / (Math.pow(1024, 2));
            return df2.format(dblBytes) + " MB";
        } else if (len >= Math.pow(1024, 3)) {
            DecimalFormat df2 = new DecimalFormat("#.##");
            double dblBytes = len / (Math.pow(1024, 3));
            return df2.format(dblBytes) + " GB";
        }

        return "";
    }


    /**
     * Marks every row selected and adds each path not already present to the shared selection.
     */
    public void selectAll() {

        // The contains check keeps each path in EXTRA_ARRAY_LIST and finallist_pf_files only once.
        // A row whose path was already selected is still marked selected.
        for (int i = 0; i < al_video.size(); i++) {
            String video_path = al_video.get(i).getStr_path();


            if (!Utils.EXTRA_ARRAY_LIST.contains(video_path)) {
                Utils.EXTRA_ARRAY_LIST.add(video_path);
                Utils.finallist_pf_files.add(new File(video_path));
            }


            al_video.get(i).setBoolean_selected(true);

        }

        // After the loop, the floating button is redrawn with a bitmap of the selection count, at
        // size 40 in black. The count covers EXTRA_ARRAY_LIST, which may include paths chosen
        // outside this adapter.
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));

        notifyDataSetChanged();

    }

    /**
     * Removes only this adapter's paths from the shared selection, so paths chosen elsewhere stay
     * selected. A new File with the same path counts as equal to a stored one, so the remove call
     * finds it.
     */
    public void dE_selectAll() {

        for (int i = 0; i < al_video.size(); i++) {
            String video_path = al_video.get(i).getStr_path();

            if (Utils.EXTRA_ARRAY_LIST.contains(video_path)) {
                Utils.EXTRA_ARRAY_LIST.remove(video_path);
            }

            Utils.finallist_pf_files.remove(new File(video_path));


            al_video.get(i).setBoolean_selected(false);

        }

        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));


        notifyDataSetChanged();

    }


    /**
     * Clears and refills the single static list with the selected paths, so every returned
     * reference is the same object and changes on the next call.
     */
    public static  List<File> SendData() {


        // The list is cleared first so it mirrors the current selection exactly. One File is
        // created per selected path, in selection order.
        testlist.clear();

        for (int j = 0; j < Utils.EXTRA_ARRAY_LIST.size(); j++) {
            testlist.add(new File(Utils.EXTRA_ARRAY_LIST.get(j)));
        }


        mSelectedfiles = testlist;

        return mSelectedfiles;
    }



    @Override
    public int getItemCount() {
        // The count comes from the shared static list, so it reflects removals made by the delete
        // handler.
        return al_video.size();
    }



    /**
     * Looks up each row's views once per inflated row, so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image,delete;
        TextView size, name;
        CheckBox chekboz;
        RelativeLayout rl_select;
        ViewGroup hiddenPanel;

        public ViewHolder (View v){
            super(v);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);
            delete = (ImageView) v.findViewById(R.id.delete);
            chekboz = (CheckBox) v.findViewById(R.id.chekboz);
            rl_select = (RelativeLayout) v.findViewById(R.id.rl_select);
            name = (TextView) v.findViewById(R.id.video_name);
            size = (TextView) v.findViewById(R.id.video_size);
            hiddenPanel = (ViewGroup) v.findViewById(R.id.hidden_panel);
        }
    }
}

/*
 * Binds rows of a RecyclerView to the shared static al_images list and handles two taps per row.
 * One tap shakes a panel and hands the file's path to an external viewer. The other runs a
 * confirm-then-delete flow: find the MediaStore row whose DATA column equals the path, delete that
 * row, then delete the file, and drop the list entry only if the file is gone. An adapter must be
 * constructed before any ViewHolder, because ViewHolder loads its animation from the static
 * context that the constructor sets.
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
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrano.share.all.Model_Images;
import com.norrano.share.all.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists image files from al_images. Each row shows a thumbnail, name and size. A tap opens the
 * image in a viewer, and delete removes the file and its MediaStore row after a confirmation
 * dialog.
 */
public class Adapter_Images_history extends RecyclerView.Adapter<Adapter_Images_history.ViewHolder> {


    int path = 0;
    int i = 0;
    String[] pathz;
    String[] paths;
    String[] files;
    String mypaths;
    static ArrayList<String> arrayList = new ArrayList<>(); //arraylist to hold data
    String[] getpath = new String[4];
    ViewHolder viewHolder1;
    static ArrayList<Model_Images> al_images;
    /**
     * al_images and context are static, so each new adapter replaces them for every instance.
     * ViewHolder reads context from here.
     */
    static Context context;
    Activity activity;


    /**
     * Stores the caller's list reference rather than a copy, so entries removed by the delete
     * handler also vanish from the list the caller passed in.
     */
    public Adapter_Images_history(Context context, ArrayList<Model_Images> al_images, Activity activity) {
        this.al_images = al_images;
        this.context = context;
        this.activity = activity;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_images_history, parent, false);

        return new ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {


        Glide.with(context)
                .load("file://" + al_images.get(position).getStr_path())
                .skipMemoryCache(false)
                .centerCrop()
                .placeholder(R.mipmap.image)
                .thumbnail(.1f)
                .into(Vholder.iv_image);


        // Listeners are re-created on every bind and capture this bind's position; the
        // notifyDataSetChanged after a deletion rebinds all rows, so each listener then holds its
        // row's new index.
        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shake effect: translationX swings ±25 px, then ±15, then ±6, and settles at 0
                // over 600 ms.
                ObjectAnimator.ofFloat(Vholder.hiddenPanel, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).
                        setDuration(600).
                        start();


                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());



                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + al_images.get(position).getStr_path()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.setDataAndType(Uri.parse("file://" + al_images.get(position).getStr_path()), "image/*");

                activity.startActivity(intent);

            }
        });


        Vholder.title_image.setText(al_images.get(position).getName());

        long itemSize = al_images.get(position).getSize();
        Vholder.image_size.setText(getHumanReadableSize(itemSize));


        Vholder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                new AlertDialog.Builder(activity)
                        .setTitle("Delete Image !")
                        .setMessage("Are you sure you want to delete this Image ?")


                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                File file = new File(al_images.get(position).getStr_path());

                                String[] projection = {MediaStore.Images.Media._ID};

                                // Match on the file path
                                String selection = MediaStore.Images.Media.DATA + " = ?";
                                // The path is passed as a bound argument, so quotes or other
                                // special characters in a file name cannot break the selection.
                                String[] selectionArgs = new String[]{file.getAbsolutePath()};

                                // Query for the ID of the media matching the file path
                                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                ContentResolver contentResolver = context.getContentResolver();
                                Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
                                // Only the first matching row is removed; if none matches, the
                                // MediaStore step is skipped and the file is still deleted.
                                if (c.moveToFirst()) {
                                    // We found the ID, so remove the media store entry
                                    long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                                    // For example, an _ID of 42 yields the external images URI
                                    // with /42 appended, which addresses that single row.
                                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                                    contentResolver.delete(deleteUri, null, null);
                                }
                                c.close();
                                // The boolean from delete is not read; success is judged by
                                // whether the file still exists, so a file that was already
                                // missing also counts as deleted.
                                file.delete();
                                if (file.exists()) {
                                    Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(context, "Image Deleted", Toast.LENGTH_LONG).show();

                                // Removes by object, meaning the first element equal to the one at
                                // position, not by index.
                                al_images.remove(al_images.get(position));
                                notifyDataSetChanged();
                                // Once the last image is gone, Imagez_history shows its no-files
                                // view and hides its delete button through static fields.
                                if (al_images.size() <= 0) {
                                    Imagez_history.no_file_found.setVisibility(View.VISIBLE);
                                    Imagez_history.delte_btn.setVisibility(View.GONE);

                                }

                            }
                        })

                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();


            }
        });

    }


    /**
     * Picks a unit by powers of 1024. Below 1024 it gives bytes, below 1024² whole KB by integer
     * division, and beyond that MB or GB with at most two decimals and trailing zeros dropped.
     * Examples: 1023 gives "1023 Bytes", 1536 gives "1 KB", 1572864 gives "1.5 MB" and 2097152
     * gives "2 MB". A negative size falls into the first branch.
     */
    private String getHumanReadableSize(long size) {
        if (size < 1024)
            return size + " Bytes";
        else if (size < Math.pow(1024, 2))
            return (size / 1024) + " KB";
        else if (size < Math.pow(1024, 3)) {
            double gb = size / Math.pow(1024, 2);
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            return decimalFormat.format(gb) + " MB";
        } else {
            double gb = size / Math.pow(1024, 3);
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            return decimalFormat.format(gb) + " GB";
        }
    }


    @Override
    public int getItemCount() {
        // Reads the static list, so the count follows removals and whichever list the latest
        // constructor installed.
        return al_images.size();
    }


    /**
     * Finds each row's views once, at inflation, so a bind only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public ImageView delete;
        TextView title_image;
        TextView image_size;
        LinearLayout rl_select;
        ViewGroup hiddenPanel;
        Animation bottom_down;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            delete = (ImageView) itemView.findViewById(R.id.delete);

            title_image = (TextView) itemView.findViewById(R.id.title_image);
            image_size = (TextView) itemView.findViewById(R.id.image_size);
            rl_select = (LinearLayout) itemView.findViewById(R.id.rl_select);

            // Reads the outer class's static context, which an adapter constructor must already
            // have set.
            bottom_down = AnimationUtils.loadAnimation(context, R.anim.bottom_down);

            hiddenPanel = (ViewGroup) itemView.findViewById(R.id.hidden_panel);

        }
    }


}

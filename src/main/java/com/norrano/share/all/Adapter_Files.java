/*
 * Shows Model_Images entries as a list of thumbnails with checkboxes and keeps a file selection in
 * step with them; that selection lives in static lists on Utils. Ticking a box adds or removes the
 * entry's path in Utils.EXTRA_ARRAY_LIST and a File in Utils.finallist_pf_files, sets the model's
 * selected flag, and redraws the count on MainActivity's floating button. Tapping a row only flips
 * its checkbox, so every selection change runs through that one listener. A long press opens a
 * dialog to open, delete or send the item by Bluetooth, and selectAll and dE_selectAll change
 * every row at once.
 */
package com.norrano.share.all;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrano.share.all.New_Sharing_activities.Utils;

import java.io.File;
import java.util.ArrayList;

public class Adapter_Files extends RecyclerView.Adapter<Adapter_Files.ViewHolder> {
    /**
     * Static, so constructing another Adapter_Files replaces the list seen by every instance. Each
     * entry's selected flag is expected to match whether its path is in Utils.EXTRA_ARRAY_LIST.
     */
    static ArrayList<Model_Images> al_files;
    static ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Also static, and ViewHolder reads it to load its animation, so an adapter must be
     * constructed before the first holder is created.
     */
    static Context context;
    int path = 0;
    int i = 0;
    String[] files;
    String[] paths, pathz;
    ViewHolder myholder;
    String[] getpath = new String[4];
    String mypaths;
    Activity activity;

    public Adapter_Files(Context context, ArrayList<Model_Images> al_files, Activity activity) {
        Adapter_Files.al_files = al_files;
        Adapter_Files.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_images, parent, false);
        // Only the most recently created holder is kept here.
        myholder = new ViewHolder(view);
        return myholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder mainHolder, final int position) {

        Glide.with(context)
                .load("file://" + al_files.get(position).getStr_path())
                .skipMemoryCache(false)
                .centerCrop()
                .placeholder(R.mipmap.image)
                .thumbnail(0.1f)
                .into(mainHolder.iv_image);

        // The old listener is removed before the state is restored, so restoring a recycled row
        // does not fire the previous item's listener and change the shared selection.
        mainHolder.chekboz.setOnCheckedChangeListener(null);
        mainHolder.chekboz.setChecked(al_files.get(position).isBoolean_selected());
        mainHolder.chekboz.setChecked(al_files.get(position).isBoolean_selected());

        // On check, the path is added only if it is absent, so checking the same item again never
        // counts it twice; both shared lists are changed together.
        mainHolder.chekboz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String path = al_files.get(position).getStr_path();
                if (isChecked) {

                    if (!Utils.EXTRA_ARRAY_LIST.contains(path)) {
                        Utils.EXTRA_ARRAY_LIST.add(path);
                        Utils.finallist_pf_files.add(new File(path));

                    }

                    mainHolder.chekboz.setVisibility(View.VISIBLE);

                    // Shakes the panel sideways over 600 ms, with swings shrinking from 25 to 6
                    // pixels before it comes back to 0.
                    ObjectAnimator.ofFloat(mainHolder.hiddenPanel, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                            .setDuration(600)
                            .start();

                    // Runs fab_text only when this add made the selection go from empty to one
                    // item, for example on the first tick after a full clear.
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1) {

                        MainActivity.fab_text();

                    }
                    // Storing the state on the model is what lets a later rebind restore this
                    // checkbox.
                    al_files.get(mainHolder.getAdapterPosition()).setBoolean_selected(isChecked);
                } else {
                    Utils.EXTRA_ARRAY_LIST.remove(al_files.get(position).getStr_path());
                    // A fresh File matches the stored one because File.equals compares paths.
                    Utils.finallist_pf_files.remove(new File(path));
                    // Runs fab_text once the selection becomes empty, matching the size == 1 case
                    // above.
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {

                        MainActivity.fab_text();

                    }
                    al_files.get(mainHolder.getAdapterPosition()).setBoolean_selected(isChecked);
                }
                // Draws the current selection count into a bitmap for the floating button after
                // every change in either direction.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));

            }
        });

        mainHolder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A thumbnail URI is added to Utils.newpaths on every tap, whether the tap turns
                // the checkbox on or off.
                Utils.newpaths.add("file://" + al_files.get(position).getStr_thumb());

                // Flipping the checkbox here sends the change through the checked listener instead
                // of updating the selection directly.
                if (mainHolder.chekboz.isChecked()) {

                    mainHolder.chekboz.setChecked(false);

                } else {

                    mainHolder.chekboz.setChecked(true);
                }
            }
        });

        mainHolder.rl_select.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the press, so releasing it does not also run the click
                // handler.
                FunctionLongClickOptions(al_files.get(position).getName(), al_files.get(position).getStr_thumb(), position);
                return true;
            }
        });
    }

    /**
     * Each value of which is an index into the labels below: 0 opens, 1 deletes, 2 sends by
     * Bluetooth. picturePath is the entry's thumb path, not the path used for selection.
     */
    protected void FunctionLongClickOptions(String item_name, final String picturePath, final int Myposition) {

        CharSequence colors[] = new CharSequence[]{"Open", "Delete", "Send with Bluetooth"};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(item_name);
        builder.setItems(colors, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // the user clicked on colors[which]
                if (which == 0) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());

                    Intent openIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("file://" + picturePath));
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    openIntent.setDataAndType(Uri.parse("file://" + picturePath), "image/*");

                    activity.startActivity(openIntent);
                }
                else if (which == 1) {


                    // Finds the MediaStore images row whose DATA column equals the file's absolute
                    // path and deletes that row by its ID. After that it deletes the file on disk.
                    File file = new File(picturePath);
                    String[] projection = new String[]{
                            MediaStore.Video.Media._ID
                    };

                    final String[] selectionArgs = new String[]{
                            file.getAbsolutePath()
                    };
                    final Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver contentResolver = context.getContentResolver();
                    Cursor c = contentResolver.query(queryUri, projection, MediaStore.Video.Media.DATA + " = ?", selectionArgs, null);
                    if (c.moveToFirst()) {
                        long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null, null);
                    }
                    c.close();
                    file.delete();
                    // If the file is still there, the toast is shown and the list and selection
                    // are left unchanged.
                    if (file.exists()) {
                        Toast.makeText(context, "Opps something went wrong please try again", Toast.LENGTH_LONG).show();
                        return;
                    }


                    // A deleted item that was selected is taken out of both shared lists and the
                    // count is redrawn, so the selection never points at a removed file.
                    if (al_files.get(Myposition).isBoolean_selected()) {
                        Utils.finallist_pf_files.remove(new File(al_files.get(Myposition).getStr_path()));
                        Utils.EXTRA_ARRAY_LIST.remove(al_files.get(Myposition).getStr_path());
                        al_files.get(Myposition).setBoolean_selected(false);
                        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
                    }
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();
                    }
                    Toast.makeText(context, "Image Deleted", Toast.LENGTH_LONG).show();
                    // notifyDataSetChanged rebinds every row, so the positions captured by the
                    // listeners are refreshed after the entry is removed.
                    al_files.remove(al_files.get(Myposition));
                    notifyDataSetChanged();
                }

                else if (which == 2) {
                    {

                        {
                            try {
                                // Sends the file with ACTION_SEND, limited to the
                                // com.android.bluetooth package and wrapped in a chooser. Any
                                // exception, including a missing Bluetooth app, is shown as a
                                // toast.
                                Intent share = new Intent(Intent.ACTION_SEND);
                                File fileWithinMyDir = new File(picturePath);

                                share.setType("image/*");
                                share.setPackage("com.android.bluetooth");
                                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
                                activity.startActivity(Intent.createChooser(share, "Share file"));
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(activity, " Opps something went wrong please try again ActivityNotFoundException" + ex, Toast.LENGTH_LONG).show();

                            } catch (Exception ex) {
                                Toast.makeText(activity, "Opps something went wrong please try again Exception" + ex, Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                }
            }
        });


        builder.create().show();

    }

    /**
     * Adds each path not already selected, so calling it twice leaves the lists the same; with 3
     * rows and 1 already selected, EXTRA_ARRAY_LIST grows by 2. The rebind then ticks every
     * checkbox, and because onBindViewHolder clears the listener first, it does not add the paths
     * again.
     */
    public void selectAll() {

        for (int i = 0; i < al_files.size(); i++) {
            String path = al_files.get(i).getStr_path();
            if (!Utils.EXTRA_ARRAY_LIST.contains(path)) {
                Utils.EXTRA_ARRAY_LIST.add(path);
                Utils.finallist_pf_files.add(new File(path));

            }
            al_files.get(i).setBoolean_selected(true);
        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
        notifyDataSetChanged();
    }

    /**
     * Removes only this adapter's paths. Paths selected elsewhere stay, so the count shown can
     * stay above zero; with 5 selected and 3 of them in this list, 2 remain.
     */
    public void dE_selectAll() {
        for (int i = 0; i < al_files.size(); i++) {
            String path = al_files.get(i).getStr_path();
            if (Utils.EXTRA_ARRAY_LIST.contains(path)) {
                Utils.EXTRA_ARRAY_LIST.remove(path);

            }
            Utils.finallist_pf_files.remove(new File(path));
            al_files.get(i).setBoolean_selected(false);
        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Reads the static list, so it reflects the list given to the most recently constructed
        // adapter.
        return al_files.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        CheckBox chekboz;
        RelativeLayout rl_select;
        ViewGroup hiddenPanel, bottom_layout;
        Animation bottom_down, bottomUp;

        /**
         * Finds the row's views by ID. bottom_down is loaded from the static context, which must
         * already be set by the constructor.
         */
        public ViewHolder(View view) {

            super(view);
            iv_image = (ImageView) view.findViewById(R.id.lr_ivFileIcon);
            chekboz = (CheckBox) view.findViewById(R.id.chekboz);
            rl_select = (RelativeLayout) view.findViewById(R.id.rl_select);
            bottom_down = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
            hiddenPanel = (ViewGroup) view.findViewById(R.id.hidden_panel);
        }
    }
}

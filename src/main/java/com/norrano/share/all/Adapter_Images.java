/*
 * Binds Model_Images entries to rows that show a thumbnail and a checkbox, and keeps each model's
 * selected flag in step with the static lists Utils.EXTRA_ARRAY_LIST and Utils.finallist_pf_files.
 * A tap flips the checkbox, and its listener updates those lists and redraws the selection count
 * on MainActivity's floating button. A long press offers open, delete and Bluetooth send in a
 * dialog. selectAll and dE_selectAll apply the same bookkeeping to every row and then rebind. The
 * image list and context are static, so the adapter constructed last supplies them to every
 * instance and to ViewHolder.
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

public class Adapter_Images extends RecyclerView.Adapter<Adapter_Images.ViewHolder> {
    /**
     * Static, so a new Adapter_Images replaces this list for all instances. An entry's flag should
     * be true exactly when its getStr_path is in Utils.EXTRA_ARRAY_LIST.
     */
    static ArrayList<Model_Images> al_images;
    static ArrayList<String> arrayList = new ArrayList<>();
    /**
     * ViewHolder loads its animation from this static field, so it has to be set by the
     * constructor before any row is created.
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

    public Adapter_Images(Context context, ArrayList<Model_Images> al_images, Activity activity) {
        Adapter_Images.al_images = al_images;
        Adapter_Images.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_images, parent, false);
        // Only the last holder created is kept in this field.
        myholder = new ViewHolder(view);
        return myholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder mainHolder, final int position) {

        Glide.with(context)
                .load("file://" + al_images.get(position).getStr_thumb())
                .skipMemoryCache(false)
                .centerCrop()
                .placeholder(R.mipmap.image)
                .thumbnail(0.1f)
                .into(mainHolder.iv_image);

        // The overlay is set to white but made fully transparent; a view with alpha 0 still takes
        // touches, so the row stays clickable.
        mainHolder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mainHolder.rl_select.setAlpha(0);

        // The listener is detached before the model's state is applied, so rebinding a recycled
        // row cannot fire the previous item's listener and change the shared selection.
        mainHolder.chekboz.setOnCheckedChangeListener(null);
        mainHolder.chekboz.setChecked(al_images.get(position).isBoolean_selected());
        mainHolder.chekboz.setChecked(al_images.get(position).isBoolean_selected());

        // Selection uses getStr_path. A check adds the path only when it is missing, so repeated
        // checks never count an item twice; an uncheck removes the path and the matching File.
        mainHolder.chekboz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String path = al_images.get(position).getStr_path();
                if (isChecked) {

                    if (!Utils.EXTRA_ARRAY_LIST.contains(path)) {
                        Utils.EXTRA_ARRAY_LIST.add(path);
                        Utils.finallist_pf_files.add(new File(path));

                    }

                    mainHolder.chekboz.setVisibility(View.VISIBLE);

                    // Sideways shake lasting 600 ms, with offsets shrinking from 25 to 6 pixels
                    // before it settles at 0.
                    ObjectAnimator.ofFloat(mainHolder.hiddenPanel, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                            .setDuration(600)
                            .start();

                    // fab_text is called only on the change from no selection to one item, for
                    // example the first tick after deselecting everything.
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1) {

                        MainActivity.fab_text();

                    }
                    // The flag kept on the model is what the next bind reads back into the
                    // checkbox.
                    al_images.get(mainHolder.getAdapterPosition()).setBoolean_selected(isChecked);
                } else {
                    Utils.EXTRA_ARRAY_LIST.remove(al_images.get(position).getStr_path());
                    // This works because File.equals compares paths, so the new File matches the
                    // one added earlier.
                    Utils.finallist_pf_files.remove(new File(path));
                    // This mirrors the size == 1 case: fab_text runs again when the last item is
                    // removed.
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {

                        MainActivity.fab_text();

                    }
                    al_images.get(mainHolder.getAdapterPosition()).setBoolean_selected(isChecked);
                }
                // After every change, the current count is drawn into a bitmap and set on the
                // floating button.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));

            }
        });

        mainHolder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every tap adds the thumb URI to Utils.newpaths, whichever way the checkbox is
                // flipped.
                Utils.newpaths.add("file://" + al_images.get(position).getStr_thumb());

                // The tap only flips the checkbox; the checked listener does all of the selection
                // bookkeeping.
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
                // Returning true consumes the press, so the click handler does not also run on
                // release.
                FunctionLongClickOptions(al_images.get(position).getName(), al_images.get(position).getStr_thumb(), position);
                return true;
            }
        });
    }


    /**
     * The value of which follows the order of the labels: 0 opens, 1 deletes, 2 sends by
     * Bluetooth. picturePath comes from getStr_thumb.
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

                    // Looks up the MediaStore images row whose DATA equals the absolute path,
                    // deletes that row by ID, and then deletes the file itself.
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
                    // A file that still exists aborts with a toast and leaves the list and
                    // selection as they were.
                    if (file.exists()) {
                        Toast.makeText(context, "Opps something went wrong please try again", Toast.LENGTH_LONG).show();
                        return;
                    }


                    // If the deleted entry was selected, it is removed from both shared lists and
                    // the count is redrawn before the row goes away.
                    if (al_images.get(Myposition).isBoolean_selected()) {
                        Utils.finallist_pf_files.remove(new File(al_images.get(Myposition).getStr_path()));
                        Utils.EXTRA_ARRAY_LIST.remove(al_images.get(Myposition).getStr_path());
                        al_images.get(Myposition).setBoolean_selected(false);
                        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
                    }
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();
                    }
                    Toast.makeText(context, "Image Deleted", Toast.LENGTH_LONG).show();
                    // After the removal, notifyDataSetChanged rebinds all rows so each listener
                    // captures its new position.
                    al_images.remove(al_images.get(Myposition));
                    notifyDataSetChanged();
                }

                else if (which == 2) {
                    {

                        {
                            try {
                                // ACTION_SEND is restricted to the com.android.bluetooth package
                                // and wrapped in a chooser. Any failure, including no matching
                                // activity, is reported as a toast.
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
     * Selects each path not yet present, so a repeated call changes nothing; with 4 rows and 2
     * already selected, EXTRA_ARRAY_LIST gains 2. The rebind ticks every box without running the
     * listeners, because bind detaches them first.
     */
    public void selectAll() {

        for (int i = 0; i < al_images.size(); i++) {
            String path = al_images.get(i).getStr_path();
            if (!Utils.EXTRA_ARRAY_LIST.contains(path)) {
                Utils.EXTRA_ARRAY_LIST.add(path);
                Utils.finallist_pf_files.add(new File(path));

            }
            al_images.get(i).setBoolean_selected(true);
        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
        notifyDataSetChanged();
    }

    /**
     * Clears only this list's paths from the shared selection. Items selected through another
     * adapter stay, so with 6 selected and 4 of them here, the button shows 2.
     */
    public void dE_selectAll() {
        for (int i = 0; i < al_images.size(); i++) {
            String path = al_images.get(i).getStr_path();
            if (Utils.EXTRA_ARRAY_LIST.contains(path)) {
                Utils.EXTRA_ARRAY_LIST.remove(path);

            }
            Utils.finallist_pf_files.remove(new File(path));
            al_images.get(i).setBoolean_selected(false);
        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Counts the static list, so it follows whichever adapter was constructed most recently.
        return al_images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        CheckBox chekboz;
        RelativeLayout rl_select;
        ViewGroup hiddenPanel, bottom_layout;
        Animation bottom_down, bottomUp;

        /**
         * Binds the views by ID and loads bottom_down from the static context, which the
         * constructor must already have set.
         */
        public ViewHolder(View view) {

            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            chekboz = (CheckBox) view.findViewById(R.id.chekboz);
            rl_select = (RelativeLayout) view.findViewById(R.id.rl_select);
            bottom_down = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
            hiddenPanel = (ViewGroup) view.findViewById(R.id.hidden_panel);
        }
    }
}

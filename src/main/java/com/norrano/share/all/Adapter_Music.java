/*
 * Shows audio files as rows that can be checked, and keeps each row's flag in step with an
 * app-wide selection held in Utils. Checking a row adds its path to Utils.EXTRA_ARRAY_LIST and a
 * matching File to Utils.finallist_pf_files. Unchecking removes both. After each change the
 * MainActivity floating action button is redrawn with the size of EXTRA_ARRAY_LIST. selectAll and
 * dE_selectAll apply the same bookkeeping to every row and then rebind the list. A long press
 * opens a dialog to play the file, delete it (MediaStore row, file, selection entries and list
 * item) or send it over Bluetooth.
 */
package com.norrano.share.all;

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
import android.view.animation.RotateAnimation;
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

public class Adapter_Music extends RecyclerView.Adapter<Adapter_Music.ViewHolder> {
    /**
     * Overwritten on every bind, so it only ever refers to the holder bound most recently.
     */
    ViewHolder myholder;
    /**
     * Backing list for the rows. Rows read from it by position, and Delete removes items from it.
     */
    ArrayList<Model_Audio> al_audio;
    Context context;
    Activity activity;
    private List<Model_Audio> appArrayList;

    public Adapter_Music(Context context, ArrayList<Model_Audio> al_audio, Activity activity) {
        this.al_audio = al_audio;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_audio, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {
        // Every row gets the same music icon resource, whatever file it shows.
        Glide.with(context).load(R.mipmap.music_new).skipMemoryCache(false).into(Vholder.iv_image);
        myholder = Vholder;
        Model_Audio model = al_audio.get(position);
        // White background at alpha 0 leaves rl_select fully transparent while it still receives
        // clicks and long presses.
        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Vholder.rl_select.setAlpha(0.0f);
        Vholder.music_name.setText(model.getAudio_video_name());
        Vholder.music_size.setText(getHumanReadableSize(al_audio.get(position).getSize()));
        // The listener is cleared before the recycled checkbox is set to this row's state, so the
        // listener left over from the holder's previous row cannot fire and add or remove the
        // wrong path in the shared lists.
        Vholder.chekboz.setOnCheckedChangeListener(null);
        Vholder.chekboz.setChecked(al_audio.get(position).isBoolean_selected());
        Vholder.chekboz.setChecked(al_audio.get(position).isBoolean_selected());

        Vholder.chekboz.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The path comes from the position captured at bind time, which stays valid until
                // the next rebind.
                String s_path = al_audio.get(position).getStr_path();
                if (isChecked) {
                    // The contains check keeps the path list free of duplicates, and the File is
                    // added only in the same branch, so the two shared lists grow together.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(s_path)) {
                        Utils.EXTRA_ARRAY_LIST.add(s_path);
                        Utils.finallist_pf_files.add(new File(s_path));

                    }
                    // A size of exactly 1 means this check took the selection from empty to
                    // non-empty, so fab_text runs only on that change. The uncheck branch runs it
                    // when the size falls below 1.
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1)
                        MainActivity.fab_text();
                    // The row's flag is written back so that a later rebind restores the checkbox
                    // to the same state.
                    al_audio.get(Vholder.getAdapterPosition()).setBoolean_selected(isChecked);
                    // Checking spins the icon from 360 to 0 degrees around its centre over 600 ms.
                    // Unchecking spins from 0 to 360, the opposite way.
                    Vholder.rotate = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    Vholder.rotate.setDuration(600);
                    Vholder.iv_image.startAnimation(Vholder.rotate);
                } else {
                    // List.remove(Object) drops the first equal string. Because the add path
                    // prevents duplicates, that is the only copy.
                    Utils.EXTRA_ARRAY_LIST.remove(al_audio.get(position).getStr_path());
                    // File equality compares path names, so a fresh File built from the same
                    // string matches the one added on check.
                    Utils.finallist_pf_files.remove(new File(s_path));
                    al_audio.get(Vholder.getAdapterPosition()).setBoolean_selected(isChecked);
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1)
                        MainActivity.fab_text();
                    Vholder.rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    Vholder.rotate.setDuration(600);
                    Vholder.iv_image.startAnimation(Vholder.rotate);
                }
                // The button image is rebuilt from the count, text size 40 and black. For example,
                // three selected paths pass 3 to textAsBitmap.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));

            }

        });

        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The thumbnail URI is appended on every tap, whether the tap checks or unchecks
                // the row.
                Utils.newpaths.add("file://" + al_audio.get(position).getStr_thumb());
                // Toggling the checkbox in code fires the listener above, so a tap on the row goes
                // through the same selection bookkeeping as a tap on the box.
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
                FunctionLongClickOptions(al_audio.get(position).getAudio_video_name(), al_audio.get(position).getStr_path(), position);
                // Returning true consumes the long press, so the click listener above does not
                // also toggle the selection on release.
                return true;
            }
        });

    }

     /**
      * Units step by powers of 1024. For example, 500 gives "500 Bytes", and 1536 gives "1 KB"
      * because of whole-number division. 1,572,864 gives "1.5 MB", and 1,610,612,736 gives "1.5
      * GB". The "#.##" pattern keeps at most two decimals and drops trailing zeros.
      */
     private String getHumanReadableSize( long sizeInBytes )
     {
        final long KILOBYTE = 1024;
         // Despite the name, this holds the MB value in the third branch and the GB value only in
         // the last.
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
     * Views are looked up once per inflated row. rotate is replaced on each check change, so a new
     * spin restarts the animation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;
        CheckBox chekboz;
        RelativeLayout rl_select;
        RotateAnimation rotate;
        TextView music_name;
        TextView music_size;
        ViewGroup hiddenPanel;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            chekboz = (CheckBox) itemView.findViewById(R.id.chekboz);
            rl_select = (RelativeLayout) itemView.findViewById(R.id.rl_select);
            music_name = (TextView) itemView.findViewById(R.id.music_name);
            music_size = (TextView) itemView.findViewById(R.id.music_size);
            hiddenPanel = (ViewGroup) itemView.findViewById(R.id.hidden_panel);
        }
    }

    /**
     * Adds every row's path that is not already selected and marks every row selected. fab_text
     * then runs whatever the previous count was. notifyDataSetChanged rebinds the rows so the
     * checkboxes show the new flags. Because bind clears the listener before setChecked, the
     * rebind does not repeat the bookkeeping.
     */
    public void selectAll() {
        for (int i = 0; i < al_audio.size(); i++) {
            String s_path = al_audio.get(i).getStr_path();
            if (!Utils.EXTRA_ARRAY_LIST.contains(s_path)) {
                Utils.EXTRA_ARRAY_LIST.add(s_path);
                Utils.finallist_pf_files.add(new File(s_path));
            }
            al_audio.get(i).setBoolean_selected(true);
        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
        notifyDataSetChanged();
    }

    /**
     * Only paths of this adapter's rows are removed, so files selected in other lists stay in
     * EXTRA_ARRAY_LIST and the redrawn count can stay above zero.
     */
    public void dE_selectAll() {
        for (int i = 0; i < al_audio.size(); i++) {
            String s_path = al_audio.get(i).getStr_path();
            if (Utils.EXTRA_ARRAY_LIST.contains(s_path)) {
                Utils.EXTRA_ARRAY_LIST.remove(s_path);
                Utils.finallist_pf_files.remove(new File(s_path));
            }
            al_audio.get(i).setBoolean_selected(false);
        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
        notifyDataSetChanged();
    }

    /**
     * The dialog's item index follows the items array: 0 plays, 1 deletes, 2 sends over Bluetooth.
     * pospos is the row index used to update the list after a delete.
     */
    protected void FunctionLongClickOptions(String name, final String file_path, final int pospos) {
        final CharSequence[] items = {"Play", "Delete", "Send with Bluetooth"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(name);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    File myFile = new File(file_path);
                    try {
                        // The authority must match a FileProvider declared for the app, or
                        // getUriForFile throws. Any failure in this block ends in a toast.
                        Uri contentUri = FileProvider.getUriForFile(context,
                                "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider",
                                myFile);
                        // The content URI plus the read grant lets the chosen player open the
                        // file. The NEW_TASK flag is set first and the grant is added on top of
                        // it.
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(contentUri, "audio/*");

                        activity.startActivity(Intent.createChooser(intent, "Play Sound via"));
                    } catch (Exception e) {
                        Toast.makeText(activity, "Opps something went wrong please try again", Toast.LENGTH_LONG).show();
                    }
                } else if (item == 1) {
                    // The MediaStore row is found by matching its DATA column to the absolute
                    // path. The Video column constants name the same _id and _data columns that
                    // the audio table uses.
                    File fdelete = new File(file_path);
                    String[] whereArgs = new String[]{fdelete.getAbsolutePath()};
                    ContentResolver cr = context.getContentResolver();
                    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = {MediaStore.Video.VideoColumns._ID};
                    Cursor c = cr.query(uri, projection, MediaStore.Video.VideoColumns.DATA + " = ?", whereArgs, null);
                    // Only the first matching row is removed from MediaStore.
                    if (c.moveToFirst()) {
                        long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID));
                        cr.delete(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), null, null);
                    }
                    c.close();
                    // If the file still exists after delete, the method returns before touching
                    // the selection or the list, so the row stays shown.
                    fdelete.delete();
                    if (fdelete.exists()) {
                        Toast.makeText(context, "Opps something went wrong please try again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A selected row's path is dropped from both shared lists before the item
                    // goes, so the count no longer includes a file that is gone.
                    if (al_audio.get(pospos).isBoolean_selected()) {
                        Utils.finallist_pf_files.remove((new File(al_audio.get(pospos).getStr_path())));
                        Utils.EXTRA_ARRAY_LIST.remove(al_audio.get(pospos).getStr_path());
                        al_audio.get(pospos).setBoolean_selected(false);
                        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
                    }
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1)
                        MainActivity.fab_text();
                    Toast.makeText(context,"File Deleted", Toast.LENGTH_LONG).show();

                    // After removal, notifyDataSetChanged rebinds every row, which refreshes the
                    // positions captured in the listeners to match the shorter list.
                    al_audio.remove(al_audio.get(pospos));
                    Adapter_Music.this.notifyDataSetChanged();
                }else if(item==2){
                    try {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        File myFile = new File(file_path);
                        share.setType("audio/*");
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

    @Override
    public int getItemCount() {
        // The row count equals the size of the backing list, so removing an item in Delete shrinks
        // it at once.
        return al_audio.size();
    }
}

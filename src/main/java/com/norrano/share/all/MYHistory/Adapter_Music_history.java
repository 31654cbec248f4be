/*
 * Binds the al_audio list to rows that show a fixed music icon, the file name and a readable size.
 * Tapping a row spins the icon once and sends a FileProvider content URI with a read grant to an
 * app chooser for playback. Tapping delete asks for confirmation, deletes the file, then drops the
 * entry and rebinds every row. The list and context are instance fields, while the empty state is
 * signalled through static views on Music_History.
 */
package com.norrano.share.all.MYHistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrano.share.all.Model_Audio;
import com.norrano.share.all.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Adapter_Music_history extends RecyclerView.Adapter<Adapter_Music_history.ViewHolder> {


    int path = 0;
    int i = 0;
    String[] pathz;
    String[] paths;
    String[] files;
    String mypaths;
    ArrayList<String> arrayList = new ArrayList<>(); //arraylist to hold data
    String[] getpath = new String[4];
    ViewHolder holder;


    ArrayList<Model_Audio> al_audio;
    Context context;
    private List<Model_Audio> appArrayList;

    Activity activity;


    /**
     * Keeps the caller's list by reference, not as a copy, so deletions also shrink that list.
     */
    public Adapter_Music_history(Context context, ArrayList<Model_Audio> al_audio, Activity activity) {
        this.al_audio = al_audio;
        this.context = context;
        this.activity = activity;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_audio_history, parent, false);

        return new ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {


        // Every row gets the same drawable resource, not artwork taken from the file.
        Glide.with(context)
                .load(R.mipmap.music_new)
                .skipMemoryCache(false)
                .into(Vholder.iv_image);


        Model_Audio data = al_audio.get(position);

        Vholder.music_name.setText(data.getAudio_video_name());


        long itemSize = al_audio.get(position).getSize();
        Vholder.music_size.setText(getHumanReadableSize(itemSize));


        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A new rotation is built on each tap: from 360° to 0°, one full counter-clockwise
                // turn, pivoting on the icon's centre (0.5 of its own width and height), over 600
                // ms.
                Vholder.rotate = new RotateAnimation(
                        360, 0,
                        Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f
                );

                Vholder.rotate.setDuration(600);


                Vholder.iv_image.startAnimation(Vholder.rotate);


                File file = new File(al_audio.get(position).getStr_path());

                // The authority must match a FileProvider declared in the manifest, and the file
                // must lie under one of its configured paths; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri myuri = FileProvider.getUriForFile(context, "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider", file);

                Intent myintent2 = new Intent();
                myintent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myintent2.setAction(Intent.ACTION_VIEW);
                // setFlags comes first and addFlags second, so NEW_TASK and the read grant are
                // both kept; the grant lets the chosen player open the content URI.
                myintent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                myintent2.setDataAndType(myuri, "audio/*");
                activity.startActivity(Intent.createChooser(myintent2, "Play Sound via"));

            }
        });


        Vholder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(activity)
                        .setTitle("Delete Audio !")
                        .setMessage("Are you sure you want to delete this audio ?")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {


                                File audio_file = new File(al_audio.get(position).getStr_path());


                                // Only the file is deleted; its return value is ignored, and
                                // success is judged by exists() afterwards.
                                audio_file.delete();
                                if (audio_file.exists()) {
                                    Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(context, "Music File Deleted", Toast.LENGTH_LONG).show();

                                // Removes by object (the first equal element), then rebinds all
                                // rows so each listener's captured position is refreshed.
                                al_audio.remove(al_audio.get(position));
                                notifyDataSetChanged();

                                // After the last file goes, Music_History's static no-files view
                                // is shown and its delete button hidden.
                                if (al_audio.size() <= 0) {
                                    Music_History.no_file_found.setVisibility(View.VISIBLE);
                                    Music_History.delte_btn.setVisibility(View.GONE);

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
     * Uses 1024 thresholds with integer KB and up to two decimals for MB and GB. Examples: 1048575
     * is still under 1024² and gives "1023 KB"; 1610612736 gives "1.5 GB"; 3221225472 (3×1024³)
     * gives "3 GB".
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
        // Size of the held list, so it drops by one after each confirmed delete.
        return al_audio.size();
    }


    /**
     * Holds the row's views, found once at inflation, plus the rotation created on the latest tap.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public ImageView delete;
        RotateAnimation rotate;
        TextView music_name;
        TextView music_size;
        ViewGroup hiddenPanel;


        RelativeLayout rl_select;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            delete = (ImageView) itemView.findViewById(R.id.delete);

            rl_select = (RelativeLayout) itemView.findViewById(R.id.rl_select);
            music_name = (TextView) itemView.findViewById(R.id.music_name);
            music_size = (TextView) itemView.findViewById(R.id.music_size);
            hiddenPanel = (ViewGroup) itemView.findViewById(R.id.hidden_panel);
        }
    }


}

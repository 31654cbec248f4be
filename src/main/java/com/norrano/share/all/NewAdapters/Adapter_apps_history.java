/*
 * Lists Model_Apps entries with icon, name and size, and tapping a row animates its icon and opens
 * a custom dialog for that entry. The dialog can install the APK at the item's app path, delete
 * the file at the item's str path, or close. Install uses a FileProvider content URI with
 * ACTION_INSTALL_PACKAGE on Android 7.0 and later, and a file URI with ACTION_VIEW before that. A
 * successful delete removes the item from the list and rebinds; when the list empties, it shows
 * Apps_history.no_file_found and hides Apps_history.delte_btn.
 */
package com.norrano.share.all.NewAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrano.share.all.MYHistory.Apps_history;
import com.norrano.share.all.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Adapter_apps_history extends RecyclerView.Adapter<Adapter_apps_history.ViewHolder> {
    ViewHolder viewHolder1;

    Context context;
    Activity activity;

    String[] getpath = new String[4];

    ArrayList<Model_Apps> al_apps;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
         RelativeLayout rl_select;
        TextView appname,appsize;


        public ViewHolder(View v) {

            super(v);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);

            rl_select = (RelativeLayout) v.findViewById(R.id.rl_select);
            appname = (TextView) v.findViewById(R.id.app_name);
            appsize = (TextView) v.findViewById(R.id.app_size);
        }


    }


    /**
     * al_apps is held by reference, so deleting a row also removes it from the caller's list.
     */
    public Adapter_apps_history(Context context, ArrayList<Model_Apps> al_apps, Activity activity) {
        // Positions passed to the dialog index into this list, so it must not change between
        // opening the dialog and pressing its buttons.
        this.al_apps = al_apps;
        this.context = context;
        this.activity=activity;
    }


    @Override
    public Adapter_apps_history.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {


        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_apps_history, parent, false);

        viewHolder1 = new ViewHolder(v);

        return viewHolder1;
    }
    /**
     * Same rules as the size formatter in Adapter_apps: 500 gives "500 Bytes", 3,221,225,472 gives
     * "3 GB".
     */
    private String getHumanReadableSize(long bytes) {
        if (bytes < 1024)
            return bytes + " Bytes";
        else if (bytes < Math.pow(1024, 2))
            return bytes / 1024 + " KB";
        else if (bytes < Math.pow(1024, 3))
            return new DecimalFormat("#.##").format(bytes / Math.pow(1024, 2)) + " MB";
        else
            return new DecimalFormat("#.##").format(bytes / Math.pow(1024, 3)) + " GB";
    }
    @Override
    public void onBindViewHolder(final Adapter_apps_history.ViewHolder Vholder, final int position) {
        // Resets the overlay to invisible white on each bind so recycled rows do not keep an
        // earlier state.
        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Vholder.rl_select.setAlpha(0f);

        Vholder.iv_image.setImageBitmap(al_apps.get(position).getImageView());

        Vholder.appname.setText(al_apps.get(position).getName());
        Vholder.appsize.setText(getHumanReadableSize(al_apps.get(position).getSize()));


        // Passes the row's displayed name as the dialog title, along with the position captured at
        // bind time; any exception becomes a toast carrying the exception text.
        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    SlideToDown(Vholder.rl_select, Vholder.iv_image);

                    show_options_dialoug(Vholder.appname.getText().toString(),position);

                }catch (NullPointerException e){
                    Toast.makeText(context, "NullPointerException" + e, Toast.LENGTH_LONG).show();
                }catch (Exception e){
                    Toast.makeText(context, "Exception" + e, Toast.LENGTH_LONG).show();
                }


            }

        });



    }



    public void SlideToDown(RelativeLayout relativeLayout, ImageView img) {
        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce_from_top));
    }



    private void show_options_dialoug(String appname, final int my_position) {



        // A failure to make the window background transparent is swallowed, and the dialog still
        // builds and shows.
        final Dialog dialog = new Dialog(activity);
        try {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

        } catch (Exception e) {
        }

        // requestWindowFeature has to come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_open_delete);



        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        ImageView icon = (ImageView) dialog.findViewById(R.id.app_icon);
        TextView appopn = (TextView) dialog.findViewById(R.id.open_app);
        TextView delete = (TextView) dialog.findViewById(R.id.delete_app);
        TextView apptitle = (TextView) dialog.findViewById(R.id.apptitle);

        apptitle.setText(appname);

        appopn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    File apkFile = new File(al_apps.get(my_position).getapp_path());


                    Intent intent;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority must match a provider the app declares, or getUriForFile
                        // throws IllegalArgumentException. The catch below shows a toast, and the
                        // dialog stays open.
                        Uri apkUri = FileProvider.getUriForFile(activity, "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider", apkFile);
                        intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setData(apkUri);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(intent);

                    } else {
                        Uri apkUri = Uri.fromFile(apkFile);
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        // FLAG_ACTIVITY_NEW_TASK starts the installer as its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                    // Dismissal happens only after startActivity returns, so on any exception the
                    // dialog stays open behind the toast.
                    dialog.dismiss();

                }catch (Exception e){
                    Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File file=new File(al_apps.get(my_position).getStr_path());

                // Success is judged by exists() afterwards, not by delete's return value. A file
                // that was already missing therefore counts as deleted and its row is removed,
                // while a file that survives leaves both the list and the dialog unchanged.
                file.delete();
                if (file.exists()) {
                    Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(context, "App Deleted" , Toast.LENGTH_LONG).show();
                // Removes by object, which drops the first element equal to the entry at
                // my_position.
                al_apps.remove((al_apps.get(my_position)));
                notifyDataSetChanged();
                if (al_apps.size() > 0) {

                } else {

                    // These static views belong to Apps_history, and toggling them here switches
                    // the screen to its empty state once the last row is removed.
                    Apps_history.no_file_found.setVisibility(View.VISIBLE);
                    Apps_history.delte_btn.setVisibility(View.GONE);
                }
                dialog.dismiss();

            }
        });

        // The dialog's icon uses the same bitmap as the row, taken from the item at my_position.
        icon.setImageBitmap(al_apps.get(my_position).getImageView());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // getItemCount Generally returns the Size of your DataSource
    @Override
    public int getItemCount() {
        return al_apps.size();
    }

    int path = 0;
    int i = 0;
    String[] paths;
    String mypaths;
    ArrayList<String> arrayList = new ArrayList<>();
    String[] pathz;
    String[] files;
}

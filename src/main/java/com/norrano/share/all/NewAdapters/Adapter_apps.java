/*
 * Binds a list of Model_Apps into rows that show an icon, a name and a formatted size, each with a
 * checkbox that mirrors the item's selection flag. Checking a row adds its app path to
 * Utils.EXTRA_ARRAY_LIST and a File for it to Utils.finallist_pf_files, and unchecking removes
 * both. Each change redraws MainActivity's floating action button with the current count. Tapping
 * a row flips its checkbox, so taps go through the same listener. A long press opens a dialog that
 * either launches the installed package named inside the APK or sends the file over Bluetooth, and
 * selectAll and dE_selectAll apply the selection bookkeeping to every item and then rebind.
 */
package com.norrano.share.all.NewAdapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrano.share.all.MainActivity;
import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Adapter_apps extends RecyclerView.Adapter<Adapter_apps.ViewHolder> {
    /**
     * Holds the holder most recently made by onCreateViewHolder and is overwritten on each call;
     * selectAll and dE_selectAll set the checkbox on this one holder.
     */
    ViewHolder viewHolder1;

    Context context;
    Activity activity;

    String[] getpath = new String[4];

    /**
     * Backing list; the adapter position passed to onBindViewHolder indexes straight into it.
     */
    ArrayList<Model_Apps> al_apps;

    /**
     * Caches the row's child views so each lookup by id happens once per inflated row, not on
     * every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        CheckBox chekboz;
        RelativeLayout rl_select;
        TextView appname,appsize;


        public ViewHolder(View v) {

            super(v);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);
            chekboz = (CheckBox) v.findViewById(R.id.chekboz);
            rl_select = (RelativeLayout) v.findViewById(R.id.rl_select);
            appname = (TextView) v.findViewById(R.id.app_name);
            appsize = (TextView) v.findViewById(R.id.app_size);
        }


    }


    /**
     * al_apps is held by reference, so selection flags set here also change the caller's list.
     */
    public Adapter_apps(Context context, ArrayList<Model_Apps> al_apps, Activity activity) {
        this.al_apps = al_apps;
        this.context = context;
        this.activity=activity;
    }


    @Override
    public Adapter_apps.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {


        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_apps, parent, false);

        viewHolder1 = new ViewHolder(v);

        return viewHolder1;
    }
    /**
     * Thresholds are powers of 1024, and the KB branch uses integer division, so 1536 gives "1
     * KB". The MB and GB branches keep up to two decimals with no trailing zeros, so 1,572,864
     * gives "1.5 MB" and 2,097,152 gives "2 MB".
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
    public void onBindViewHolder(final Adapter_apps.ViewHolder Vholder, final int position) {
        // The overlay is reset to white at alpha 0 on every bind, so a recycled row starts with it
        // invisible whatever state it had before.
        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Vholder.rl_select.setAlpha(0f);

        Vholder.iv_image.setImageBitmap(al_apps.get(position).getImageView());

        Vholder.appname.setText(al_apps.get(position).getName());
        Vholder.appsize.setText(getHumanReadableSize(al_apps.get(position).getSize()));


        // The old listener is detached first, so restoring the saved check state on a recycled row
        // does not fire the previous row's listener and change the shared lists for the wrong
        // item.
        Vholder.chekboz.setOnCheckedChangeListener(null);
        Vholder.chekboz.setChecked(al_apps.get(position).isBoolean_selected());

        Vholder.chekboz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {



                final String apk_path = al_apps.get(position).getapp_path();

                if (isChecked) {


                    PackageManager packageManager = context.getPackageManager();
                    try {
                        packageManager.getPackageInfo(apk_path, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }


                    // The contains check keeps each path at most once in both lists, even if the
                    // listener fires again for an already selected row.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(apk_path)) {
                        Utils.EXTRA_ARRAY_LIST.add(apk_path);
                        Utils.finallist_pf_files.add(new File(apk_path));
                    }
                    // fab_text runs only when the count goes from zero to one here, or drops to
                    // zero on the uncheck path.
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();
                    }

                    // If the holder is no longer bound, getAdapterPosition returns -1, so get
                    // throws and the catch leaves the flag unchanged.
                    try {
                        al_apps.get(Vholder.getAdapterPosition()).setBoolean_selected(isChecked);
                    } catch (Exception e) {

                    }
                    SlideToDown(Vholder.rl_select, Vholder.iv_image);


                } else {
                    SlideTo_Up(Vholder.rl_select, Vholder.iv_image);
                    Utils.EXTRA_ARRAY_LIST.remove(al_apps.get(position).getapp_path());
                    // The remove matches the File added earlier because File.equals compares
                    // abstract paths, so a new File with the same path string is equal.
                    Utils.finallist_pf_files.remove(new File(apk_path));
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();
                    }

                    try {
                        al_apps.get(position).setBoolean_selected(isChecked);
                    } catch (Exception e) {

                    }

                    SlideToDown(Vholder.rl_select, Vholder.iv_image);
                    notifyDataSetChanged();

                }
                // Runs after either branch, so the button always shows the list size drawn as
                // black text at size 40.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
            }
        });


        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Utils.newpaths.add("file://" + al_apps.get(position).getStr_thumb());

                // Toggling through setChecked fires the checkbox listener above, so taps and
                // checkbox clicks share one path for selection bookkeeping.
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
                // The name, path and position come from the position captured when this row was
                // bound.
                FunctionLongClickOptions(al_apps.get(position).getName(), al_apps.get(position).getapp_path(), position);


                // Returning true consumes the long press, so on release the click listener does
                // not also toggle this row's checkbox.
                return true;
            }
        });
    }

    /**
     * Long-press menu for one row, titled with name.
     */
    protected void FunctionLongClickOptions(String name, final String path, final int my_position) {

        // The index of each option is the value of which in the click handler, so 0 opens the app
        // and 1 sends the file.
        final CharSequence[] options = {"Open", "Send with Bluetooth"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(name);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {


                    // reset the VM policy so file:// URIs are not rejected
                    StrictMode.VmPolicy.Builder builder1 = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder1.build());

                    String apk = String.valueOf(path);
                    PackageInfo packageinfo = null;
                    // Reads the package name from the APK file itself and then asks the package
                    // manager for a launch intent for an installed app with that name.
                    packageinfo = activity.getPackageManager().getPackageArchiveInfo(apk, 0);

                    packageinfo.applicationInfo.sourceDir = apk;
                    packageinfo.applicationInfo.publicSourceDir = apk;


                    String package_name_from_file = packageinfo.applicationInfo.packageName;

                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(package_name_from_file);
                    // getLaunchIntentForPackage returns null when no installed app with that
                    // package has a launcher activity, which leads to the toast.
                    if (intent != null) {
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Opps something went wrong please try again", Toast.LENGTH_LONG).show();
                    }
                } else if (which == 1) {
                    try {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());

                        Intent share = new Intent(android.content.Intent.ACTION_SEND);
                        String apk = String.valueOf("file://" + path);
                        PackageInfo packageinfo = null;
                        packageinfo = activity.getPackageManager().getPackageArchiveInfo(apk, 0);
                        final File finalFile = new File(path);


                        share.setType("application/*");

                        // Restricting the intent to the Bluetooth package limits the chooser to
                        // that app; the catch blocks turn any failure to start it into a toast.
                        share.setPackage("com.android.bluetooth");

                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(finalFile));
                        activity.startActivity(Intent.createChooser(share, "Share file"));

                    } catch (ActivityNotFoundException e) {

                        Toast.makeText(activity, " Opps something went wrong please try again ", Toast.LENGTH_LONG).show();

                    } catch (Exception x) {

                        Toast.makeText(activity, "Opps something went wrong please try again ", Toast.LENGTH_LONG).show();

                    }
                }

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Plays bounce_from_top on the icon only; the layout argument is not touched.
     */
    public void SlideToDown(RelativeLayout relativeLayout, ImageView img) {
        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce_from_top));
    }

    /**
     * Plays bounce_from_bottom on the icon, the reverse motion of SlideToDown.
     */
    public void SlideTo_Up(RelativeLayout relativeLayout, ImageView img) {
        img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce_from_bottom));
    }

    /**
     * Adds every item's path to both shared lists, skipping those already there, and marks each
     * model selected. It then refreshes the button text and count, and rebinds all rows so each
     * visible checkbox shows its stored flag.
     */
    public void selectAll() {

        for (int i = 0; i < al_apps.size(); i++) {
            final String apk_path = al_apps.get(i).getStr_path();

            if (!Utils.EXTRA_ARRAY_LIST.contains(apk_path)) {
                Utils.EXTRA_ARRAY_LIST.add(apk_path);
                Utils.finallist_pf_files.add(new File(apk_path));
            }

            al_apps.get(i).setBoolean_selected(true);

            viewHolder1.chekboz.setChecked(al_apps.get(i).isBoolean_selected());


        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
        notifyDataSetChanged();
    }

    /**
     * Mirror of selectAll: removes each item's path from both shared lists if present, clears
     * every flag, then refreshes the button and rebinds.
     */
    public void dE_selectAll() {
        for (int i = 0; i < al_apps.size(); i++) {
            final String apk_path = al_apps.get(i).getStr_path();

            if (Utils.EXTRA_ARRAY_LIST.contains(apk_path)) {
                Utils.EXTRA_ARRAY_LIST.remove(apk_path);
                Utils.finallist_pf_files.remove(new File(apk_path));
            }

            al_apps.get(i).setBoolean_selected(false);
            viewHolder1.chekboz.setChecked(al_apps.get(i).isBoolean_selected());

        }
        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
        notifyDataSetChanged();
    }


    /**
     * The controller is installed before the data change is announced, and scheduleLayoutAnimation
     * makes the rows animate on the next layout pass.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.bottom_down);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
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

package com.norrano.share.all.MYHistory;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.FileUriExposedException;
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

import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.R;
import com.norrano.share.all.just4checkingFragments.TxtDoc;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Adapter_history_Documents extends RecyclerView.Adapter<Adapter_history_Documents.ViewHolder> {


    int path = 0;
    int i = 0;
    String[] pathz;
    String[] paths;
    String[] files;
    String mypaths;
    /**
     * Static so the static SendData can reach it; each constructor call replaces it for every
     * instance.
     */
    static ArrayList<TxtDoc> al_documents;
    ArrayList<String> arrayList = new ArrayList<>(); //arraylist to hold data
    String[] getpath = new String[4];
    ViewHolder viewHolder1;

    public Boolean isSelectedAll = false;
    Context context;
    Activity activity;

    public static List<File> testlist = new ArrayList<>();

    /**
     * Stores the caller's list by reference into the static field, so deletions here also shrink
     * the caller's list.
     */
    public Adapter_history_Documents(Context context, ArrayList<TxtDoc> al_documents, Activity activity) {
        this.al_documents = al_documents;
        this.context = context;
        this.activity = activity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_document_history, parent, false);



        // viewHolder1 is overwritten on each inflation, so it refers to the most recently created
        // holder.
        viewHolder1 = new ViewHolder(view);
        return viewHolder1;

    }


    // Collects the document files, one per entry in Utils.EXTRA_ARRAY_LIST

    public static List<File> mSelectedfiles = new ArrayList<>();

    /**
     * Takes the first N entries of al_documents in order, where N is the size of EXTRA_ARRAY_LIST.
     * al_documents needs at least N entries, or get throws. Nothing is copied: mSelectedfiles
     * and testlist are the same list, so the next call clears what an earlier caller received.
     */
    public static List<File> SendData() {
        testlist.clear();
        // Example: with 3 entries in EXTRA_ARRAY_LIST and 5 documents, the result holds Files for
        // documents 0, 1 and 2. Only the size of EXTRA_ARRAY_LIST is read, not its contents.
        for (int i = 0; i < Utils.EXTRA_ARRAY_LIST.size(); i++) {
            testlist.add(new File(al_documents.get(i).getTxt_path()));
        }

        mSelectedfiles = testlist;
        return mSelectedfiles;

    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {

        // Alpha 0 makes rl_select fully transparent, yet it still takes the taps handled below.
        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Vholder.rl_select.setAlpha(0f);

        Vholder.name.setText(al_documents.get(position).getTxt_name());


        // getsize feeds the shared size formatter; the icon comes from a resource id stored in the
        // entry, not from the file.
        Vholder.size.setText(getHumanReadableSize(al_documents.get(position).getsize()));
        Vholder.iv_image.setImageResource(al_documents.get(position).getImageView_resource());


        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same decaying shake: ±25, ±15, ±6 px, then back to 0 over 600 ms.
                ObjectAnimator.ofFloat(Vholder.hiddenPanel, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).
                        setDuration(600).
                        start();


                // Built once before the type checks so every branch reuses it.
                File file = new File(al_documents.get(position).getTxt_path());


                // From Android N, file:// URIs are exposed as errors, so a FileProvider URI is used there

                try {

                    // Case-sensitive suffix test on the display name. "a.zip" opens as
                    // application/zip, "b.TXT" matches no branch, and any other ending only plays
                    // the shake.
                    if (al_documents.get(position).getTxt_name().endsWith("zip")) {

                        // On N and later the file is wrapped by FileProvider. If the file lies
                        // outside the provider's paths, getUriForFile throws
                        // IllegalArgumentException, and the catch-all below turns that into a
                        // toast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            try {

                                Intent zipIntent = new Intent(Intent.ACTION_VIEW);
                                zipIntent.setDataAndType(FileProvider.getUriForFile(context, "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider", file),"application/zip");
                                zipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                zipIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(zipIntent);
                            } catch (FileUriExposedException e) {
                                Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/zip");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    } else if (al_documents.get(position).getTxt_name().endsWith("txt")) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            try {

                                Intent txtIntent = new Intent(Intent.ACTION_VIEW);
                                txtIntent.setDataAndType(FileProvider.getUriForFile(context, "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider", file),"text/plain");
                                txtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                txtIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Only text files go through a chooser, so the user picks an app
                                // each time; zip and pdf start directly.
                                activity.startActivity(Intent.createChooser(txtIntent, "Please select app to open "));
                            } catch (FileUriExposedException e) {
                                Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "text/plain");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    } else if (al_documents.get(position).getTxt_name().endsWith("pdf")) {


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            try {

                                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                pdfIntent.setDataAndType(FileProvider.getUriForFile(context, "com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider", file),"application/pdf");
                                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(pdfIntent);
                            } catch (FileUriExposedException e) {
                                Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();

                            } catch (Exception e) {
                                Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    }


                } catch (ActivityNotFoundException e) {
                    // Reached from the pre-N branches, because the N-and-later branches catch
                    // Exception first and show the generic toast instead. The message appends the
                    // exception's text.
                    Toast.makeText(context, "No Application found to open this file" + e, Toast.LENGTH_LONG).show();
                }

            }
        });


        Vholder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(activity)
                        .setTitle("Delete Document !")
                        .setMessage("Are you sure you want to delete this document ?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                // Deletes only the file; the return value of delete is ignored,
                                // and success is judged by exists() afterwards.
                                File txtdata = new File(al_documents.get(position).getTxt_path());

                                txtdata.delete();
                                if (txtdata.exists()) {
                                    Toast.makeText(context, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                Toast.makeText(context, "Document Deleted", Toast.LENGTH_LONG).show();

                                // Removes by object, the first equal entry, then rebinds every row
                                // so each listener captures its new position.
                                al_documents.remove(al_documents.get(position));
                                notifyDataSetChanged();
                                // When the list is empty, Documents_History's static no-files view
                                // is shown and its delete button hidden.
                                if (al_documents.size() <= 0) {
                                    Documents_History.no_file_found.setVisibility(View.VISIBLE);
                                    Documents_History.delte_btn.setVisibility(View.GONE);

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
     * Picks a unit by powers of 1024. KB truncates through integer division, while MB and GB keep
     * up to two decimals. Examples: 512 gives "512 Bytes", 2047 gives "1 KB", 10485760 gives "10
     * MB", and 1288490189 (about 1.2×1024³) gives "1.2 GB".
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
        // Counts the static list, so it follows whichever list the latest constructor set and
        // drops after each delete.
        return al_documents.size();
    }


    /**
     * Views are found once per inflated row. name and size bind to the layout's video_name and
     * video_size ids, and the checkbox is looked up as well.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public ImageView delete;

        TextView name;
        TextView size;
        RelativeLayout rl_select;
        CheckBox chekboz;

        ViewGroup hiddenPanel;


        public ViewHolder(View itemView) {
            super(itemView);


            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            chekboz = (CheckBox) itemView.findViewById(R.id.chekboz);
            rl_select = (RelativeLayout) itemView.findViewById(R.id.rl_select);
            name = (TextView) itemView.findViewById(R.id.video_name);
            size = (TextView) itemView.findViewById(R.id.video_size);
            hiddenPanel = (ViewGroup) itemView.findViewById(R.id.hidden_panel);
        }
    }
}

/*
 * Shows text documents as rows of a txtmodel layout, filled from TxtDoc through getTxt_name,
 * getsize and isSet_elected_txt_checbox. A row click toggles selection and updates the TxtDoc
 * flag, the CheckBox, the shared Utils.EXTRA_ARRAY_LIST (paths) and Utils.finallist_pf_files (File
 * objects) together, then redraws the MainActivity floating button with the selected count. These
 * shared lists also take paths from the other file-type adapters, so the count covers all of them.
 */
package com.norrano.share.all.just4checkingFragments;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrano.share.all.MainActivity;
import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class TxtAdapter extends BaseAdapter{
    Context context;
    ArrayList<TxtDoc> txtDocs;
    /**
     * Static and overwritten on each bind, so it ends up holding the icon of the last row built,
     * not of any particular document.
     */
    static ImageView txt_image;

    public TxtAdapter(Context context, ArrayList<TxtDoc> txtDocs) {

        this.context = context;
        this.txtDocs = txtDocs;
    }
    @Override
    public int getCount() {
        return txtDocs.size();
    }

    @Override
    public Object getItem(int position) {
        return txtDocs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change if txtDocs is reordered.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.txtmodel, parent, false);

        }

        final TxtDoc txtDoc = (TxtDoc) getItem(position);
        final TextView nameText = (TextView) convertView.findViewById(R.id.txt_txt);
        final TextView sizeText = (TextView) convertView.findViewById(R.id.file_size);
        txt_image = (ImageView) convertView.findViewById(R.id.txt_icons);
        final CheckBox files_checkbox = (CheckBox) convertView.findViewById(R.id.checkbox_files_txt);

        txt_image.setImageResource(R.mipmap.documents);
        nameText.setText(txtDoc.getTxt_name());
        sizeText.setText(getHumanReadableSize(txtDoc.getsize()));
        // Restores this item's tick, since a recycled row may still show the state of the document
        // it held before.
        files_checkbox.setChecked(txtDoc.isSet_elected_txt_checbox());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox is the source of truth here: a ticked box means this click
                // deselects.
                if (files_checkbox.isChecked()) {
                    txtDoc.setSet_elected_txt_checbox(false);
                    files_checkbox.setChecked(false);

                    Utils.EXTRA_ARRAY_LIST.remove(txtDoc.getTxt_path());
                    String fileName=txtDoc.getTxt_path();
                    // Works because java.io.File equality compares the path names, so a fresh File
                    // matches the one added earlier.
                    Utils.finallist_pf_files.remove(new File(fileName));
                    // Calls fab_text only on the change to an empty selection.
                    if (Utils.EXTRA_ARRAY_LIST.size()<1){
                        MainActivity.fab_text();
                    }
                } else {


                    txtDoc.setSet_elected_txt_checbox(true);
                    files_checkbox.setChecked(true);
                    // Skips adding when the path is already listed, so repeated selects don't
                    // duplicate entries.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(txtDoc.getTxt_path())) {
                        Utils.EXTRA_ARRAY_LIST.add(txtDoc.getTxt_path());
                        String fileName=txtDoc.getTxt_path();
                        Utils.finallist_pf_files.add(new File(fileName));
                    }
                    // A size of 1 right after adding marks the change from no selection to one
                    // item.
                    if (Utils.EXTRA_ARRAY_LIST.size()==1){
                        MainActivity.fab_text();
                    }

                }
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
            }
        });
        return convertView;
    }
    /**
     * Example: 2048 bytes is under 1024 squared, so it gives 2048 / 1024 = "2 KB"; 3,221,225,472
     * bytes reaches 1024 cubed and gives "3 GB".
     */
    private String getHumanReadableSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " Bytes";
        } else if (bytes < Math.pow(1024, 2)) {
            return (bytes / 1024) + " KB";
        } else if (bytes < Math.pow(1024, 3)) {
            return new DecimalFormat("#.##").format(bytes / Math.pow(1024, 2)) + " MB";
        } else {
            return new DecimalFormat("#.##").format(bytes / Math.pow(1024, 3)) + " GB";
        }
    }
}

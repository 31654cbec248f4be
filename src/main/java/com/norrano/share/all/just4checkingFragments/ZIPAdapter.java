/*
 * Shows zip files as adapter_zip_new rows, filled from Zip_Model through getZip_name, getsize and
 * isSet_slected. A click on a row flips its selection and keeps the model flag, the CheckBox,
 * Utils.EXTRA_ARRAY_LIST (paths) and Utils.finallist_pf_files (File objects) in step. It then sets
 * a bitmap of the selected count, drawn by MainActivity.textAsBitmap, on the MainActivity floating
 * button. fab_text runs only when the selection goes from empty to one item or from one item to
 * none.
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

public class ZIPAdapter extends BaseAdapter {
    Context context;
    ArrayList<Zip_Model> zipDocs;
    /**
     * Shared by all instances through static, reassigned on each getView call.
     */
    static ImageView zip_image;
    public ZIPAdapter(Context context, ArrayList<Zip_Model> zipDocs) {

        this.context = context;
        this.zipDocs = zipDocs;
    }
    @Override
    public int getCount() {
        return zipDocs.size();
    }

    @Override
    public Object getItem(int position) {
        return zipDocs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable if zipDocs changes.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_zip_new, parent, false);

        }

        final Zip_Model zip_model = (Zip_Model) getItem(position);
        final TextView nameText = (TextView) convertView.findViewById(R.id.zip_txt);
        final TextView sizeText = (TextView) convertView.findViewById(R.id.zip_file_size);
        zip_image = (ImageView) convertView.findViewById(R.id.zip_icons);
        final CheckBox files_checkbox = (CheckBox) convertView.findViewById(R.id.checkbox_files_zip);

        zip_image.setImageResource(R.mipmap.zip);
        nameText.setText(zip_model.getZip_name());
        sizeText.setText(getHumanReadableSize(zip_model.getsize()));
        // Needed on each bind: a reused convertView keeps the tick of whatever zip it showed last.
        files_checkbox.setChecked(zip_model.isSet_slected());

        // Replacing the listener on each bind ties the click to the Zip_Model now shown, not the
        // one the recycled view first held.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (files_checkbox.isChecked()) {
                    zip_model.setSet_slected(false);
                    files_checkbox.setChecked(false);
                    // Both removals use the same path: the String list directly, the File list
                    // through File's path-based equals.
                    Utils.EXTRA_ARRAY_LIST.remove(zip_model.getZip_path());
                    String fileName=zip_model.getZip_path();
                    Utils.finallist_pf_files.remove(new File(fileName));
                    if (Utils.EXTRA_ARRAY_LIST.size()<1){
                        MainActivity.fab_text();
                    }
                } else {
                     zip_model.setSet_slected(true);
                    files_checkbox.setChecked(true);
                    // Guards both lists against a duplicate path when the model and shared list
                    // disagree.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(zip_model.getZip_path())) {
                        Utils.EXTRA_ARRAY_LIST.add(zip_model.getZip_path());
                        String fileName=zip_model.getZip_path();
                        Utils.finallist_pf_files.add(new File(fileName));
                    }
                    if (Utils.EXTRA_ARRAY_LIST.size()==1){
                        MainActivity.fab_text();
                    }

                }
                // Runs for both branches so the button always shows the current count, for example
                // 3 after a third path is added.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.BLACK));
            }
        });
        return convertView;
    }

    /**
     * Thresholds are 1024, 1024 squared and 1024 cubed bytes; 512 bytes gives "512 Bytes", 10,000
     * bytes gives 10000 / 1024 = "9 KB" after truncation.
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
    /**
     * Sets the documents icon on the single row held in zip_image.
     */
    public static void changeimage() {
        // zip_image is null until getView has run at least once.
        zip_image.setImageResource(R.mipmap.documents);
    }
}

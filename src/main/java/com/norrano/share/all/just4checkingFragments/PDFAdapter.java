/*
 * Shows PDF files as list rows: getView fills a recycled pdfmodel row from one PdfDoc (name,
 * formatted size, checked state), and a click on the row flips that document's selection. Each
 * click keeps four things in step: the PdfDoc flag, the row's CheckBox, the shared
 * Utils.EXTRA_ARRAY_LIST of paths and Utils.finallist_pf_files of File objects; then the
 * MainActivity floating button is redrawn showing how many paths are selected.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrano.share.all.MainActivity;
import com.norrano.share.all.New_Sharing_activities.Utils;
import com.norrano.share.all.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class PDFAdapter extends BaseAdapter {

    Context context;
    ArrayList<PdfDoc> pdfDocs;
    /**
     * Static, so every PDFAdapter shares it, and it holds only the icon view of the row bound most
     * recently; changeimage changes that one view.
     */
    static ImageView pdf_image;

    public PDFAdapter(Context context, ArrayList<PdfDoc> pdfDocs) {
        this.context = context;
        this.pdfDocs = pdfDocs;
    }

    @Override
    public int getCount() {
        return pdfDocs.size();
    }

    @Override
    public Object getItem(int position) {
        return pdfDocs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pdfmodel, parent, false);
        }

        final PdfDoc pdfDoc = (PdfDoc) getItem(position);

        final TextView nameText = (TextView) convertView.findViewById(R.id.pdf_txt);
        final TextView sizeText = (TextView) convertView.findViewById(R.id.pdf_file_size);
        pdf_image = (ImageView) convertView.findViewById(R.id.pdf_icons);
        RelativeLayout layout = (RelativeLayout)convertView.findViewById(R.id.mainlayout_model_documents);
        final CheckBox files_checkbox = (CheckBox) convertView.findViewById(R.id.checkbox_files);


        pdf_image.setImageResource(R.mipmap.pdf);
        nameText.setText(pdfDoc.getName());
        sizeText.setText(getHumanReadableSize(pdfDoc.getsize()));
        // Set from the model on every bind, because convertView may be a recycled row still
        // showing another document's tick.
        files_checkbox.setChecked(pdfDoc.isSet_slected());

        // A new listener is set on every bind and replaces the old one, so a click on a recycled
        // view acts on the PdfDoc it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (files_checkbox.isChecked()) {

                    pdfDoc.setSet_slected(false);
                    files_checkbox.setChecked(false);

                    // java.io.File equality compares path names, so a new File built from the same
                    // path removes the matching entry.
                    Utils.EXTRA_ARRAY_LIST.remove(pdfDoc.getPath());
                    String fileName=pdfDoc.getPath();
                    Utils.finallist_pf_files.remove(new File(fileName));
// Only true when this removal emptied the list, for example going from one selected path to none.
if (Utils.EXTRA_ARRAY_LIST.size()<1){
    MainActivity.fab_text();
}
                } else {


                    pdfDoc.setSet_slected(true);
                    files_checkbox.setChecked(true);
                    // The contains check keeps a path, and its File, from being added twice.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(pdfDoc.getPath())) {
                        Utils.EXTRA_ARRAY_LIST.add(pdfDoc.getPath());
                        String fileName=pdfDoc.getPath();
                        Utils.finallist_pf_files.add(new File(fileName));
                    }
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
     * KB uses integer division and drops the remainder: 1536 bytes gives 1536 / 1024 = 1, so "1
     * KB". MB and GB keep up to two decimals: 1,572,864 bytes gives "1.5 MB".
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

    public static void changeimage() {
        pdf_image.setImageResource(R.mipmap.documents);
    }
}

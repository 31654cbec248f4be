/*
 * Builds the list of files waiting to be sent from Utils.finallist_pf_files. Each File becomes a
 * RecevingModel with its name, readable size, extension and a picture, and the list is handed to
 * Custom_Adapter for a ListView.
 */
package com.norrano.share.all.New_Sharing_activities;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.widget.ListView;

import com.norrano.share.all.MYHistory.Apps_history;
import com.norrano.share.all.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files picked for sending, in the order picked, through Custom_Adapter.
 */
public class Selected_Files extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_files);
        ArrayList<RecevingModel> models = new ArrayList<>();
        for (File file : Utils.finallist_pf_files) {
            String extension = Utils.getFileExtension(file.getPath());
            // Formatter.formatFileSize turns the byte count into short locale-aware text in units
            // such as kB or MB.
            models.add(new RecevingModel(file.getName(), Formatter.formatFileSize(this, file.length()),
                    extension, picture(file, extension)));
        }
        ((ListView) findViewById(R.id.selected_list)).setAdapter(new Custom_Adapter(this, models));
    }

    /**
     * An app's icon for an .apk, else the icon of the file's kind.
     */
    private Bitmap picture(File file, String extension) {
        if (extension.equalsIgnoreCase("apk")) {
            // Reads the archive without installing it; null means it could not be parsed, and the
            // code falls through to the generic icon.
            PackageInfo info = getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            if (info != null) {
                // Pointing both source dirs at the file lets loadIcon read the icon from this
                // uninstalled archive.
                info.applicationInfo.sourceDir = file.getPath();
                info.applicationInfo.publicSourceDir = file.getPath();
                return Apps_history.drawableToBitmap(info.applicationInfo.loadIcon(getPackageManager()));
            }
        }
        // The extension is matched ignoring case, so Report.PDF gets the pdf icon; an empty or any
        // other extension gets documents.
        int resource = extension.equalsIgnoreCase("pdf") ? R.mipmap.pdf
                : extension.equalsIgnoreCase("zip") ? R.mipmap.zip : R.mipmap.documents;
        return BitmapFactory.decodeResource(getResources(), resource);
    }
}

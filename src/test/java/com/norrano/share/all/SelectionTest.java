/*
 * Checks the one selection shared by all tabs of the send screen, kept in Utils.EXTRA_ARRAY_LIST
 * and Utils.finallist_pf_files. The first test picks an image, an eBook and an installed app. The
 * floating button then opens Selected_Files, which must list them in the order picked, with name,
 * extension, icon and size. The second test selects the same photo in the images tab and in the
 * storage browser and expects it once. It then checks that clearing the images tab's select-all
 * leaves the eBook selected.
 */
package com.norrano.share.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrano.share.all.New_Sharing_activities.Selected_Files;
import com.norrano.share.all.New_Sharing_activities.Utils;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectionTest extends AppHost {
    /**
     * Reads a TextView's text by id inside the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Opens the eBook category of the files tab, waits until its grid gets an adapter, and clicks
     * the first item; a pdf must already sit in public Documents.
     */
    private static void pickEbook(MainActivity main) throws InterruptedException {
        View files = tab(main, 4);
        files.findViewById(R.id.send_filez_ebook).performClick();
        final GridView ebooks = files.findViewById(R.id.gv);
        waitUntil(() -> ebooks.getAdapter() != null);
        idle();
        ebooks.getChildAt(0).performClick();
    }

    @Test
    public void theButtonCountsOneSelectionAcrossTabsAndListsItInTheOrderPicked() throws Exception {
        file(new File(storage, "DCIM"), "photo.jpg", 10, 0);
        file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "book.pdf", 2000, 0);
        File tool = apk(storage, "tool.apk");
        // Registers an installed package labelled "Tool" whose source and public source both point
        // at tool.apk, so the apps tab lists it.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.tool";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Tool";
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = tool.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        MainActivity main = choose(R.id.send, MainActivity.class);

        // Image row 0 is the only image, photo.jpg; selecting it shows the floating button.
        row(tab(main, 1).findViewById(R.id.recycler_viewimages), 0).findViewById(R.id.rl_select).performClick();
        assertEquals(View.VISIBLE, MainActivity.floatingActionButton.getVisibility());
        pickEbook(main);
        View apps = tab(main, 0).findViewById(R.id.recycler_viewimages);
        // The apps tab also lists this app itself, so the Tool row is found by its label, not by
        // position.
        for (int i = 0; i < count(apps); i++) {
            if (text(row(apps, i), R.id.app_name).equals("Tool")) {
                row(apps, i).findViewById(R.id.rl_select).performClick();
            }
        }
        assertEquals(3, Utils.EXTRA_ARRAY_LIST.size());

        MainActivity.floatingActionButton.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Selected_Files.class.getName(), next.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(Selected_Files.class, next).setup().visible().get()
                .findViewById(R.id.selected_list);
        idle();
        // Each row shows the file name, its extension on button_send, and a state icon, in the
        // order picked.
        String[][] shown = {{"photo.jpg", "jpg"}, {"book.pdf", "pdf"}, {"tool.apk", "apk"}};
        for (int i = 0; i < shown.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(shown[i][0], text(row, R.id.text_title));
            assertEquals(shown[i][1], text(row, R.id.button_send));
            assertNotNull(((ImageView) row.findViewById(R.id.image_state)).getDrawable());
        }
        assertEquals("10 B", text(list.getChildAt(0), R.id.text_detail));
        // Sizes here use 1000-byte units: 2000 bytes is 2000/1000 = "2.00 kB", unlike the tabs'
        // 1024-based "KB".
        assertEquals("2.00 kB", text(list.getChildAt(1), R.id.text_detail));
    }

    @Test
    public void aFileSelectedInTwoTabsCountsOnceAndClearingOneTabKeepsTheOthers() throws Exception {
        File photo = file(new File(storage, "DCIM"), "photo.jpg", 10, 0);
        file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "book.pdf", 2048, 0);
        MainActivity main = choose(R.id.send, MainActivity.class);
        View images = tab(main, 1);
        // Select-all on the images tab selects photo.jpg.
        CheckBox all = images.findViewById(R.id.seelct_all_checbox);
        all.performClick();
        View files = tab(main, 4);
        files.findViewById(R.id.internal_storage_layout).performClick();
        ListView storageList = files.findViewById(R.id.rl_lvListRoot);
        // Row 0 at the storage root opens the DCIM folder, whose first entry is photo.jpg.
        // Checking it there still leaves one selection, with photo as the file.
        storageList.performItemClick(storageList.getChildAt(0), 0, 0);
        idle();
        assertEquals("photo.jpg", text(storageList.getChildAt(0), R.id.lr_tvFileName));
        storageList.getChildAt(0).findViewById(R.id.lr_cbCheck).performClick();
        assertEquals(1, Utils.EXTRA_ARRAY_LIST.size());
        assertEquals(photo, Utils.finallist_pf_files.get(0));

        // Two parent_layout clicks return the files tab from DCIM to its category list, so
        // pickEbook can open eBooks.
        files.findViewById(R.id.parent_layout).performClick();
        files.findViewById(R.id.parent_layout).performClick();
        pickEbook(main);
        tab(main, 1);
        // Clearing the images select-all drops photo but keeps the eBook, so the button stays
        // visible.
        all.performClick();
        assertEquals(1, Utils.EXTRA_ARRAY_LIST.size());
        assertEquals("book.pdf", Utils.finallist_pf_files.get(0).getName());
        assertEquals(View.VISIBLE, MainActivity.floatingActionButton.getVisibility());
    }
}

/*
 * Drives the files tab of the send screen (pager position 4) as a person would. Each test first
 * writes files under the storage root, then opens the screen through the chooser, so the tab's
 * load finds them. The first test opens the Documents, eBooks and Zip categories; the second
 * browses storage folders. Selections are read back from Utils.EXTRA_ARRAY_LIST (paths) and
 * Utils.finallist_pf_files (File objects), which AppHost empties before each test. Moving between
 * the category list and an open grid or folder list is checked through which views are visible or
 * gone.
 */
package com.norrano.share.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrano.share.all.New_Sharing_activities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FilesTabTest extends AppHost {
    /**
     * Reads the text of the view with the given id inside the given view; the id must name a
     * TextView, or the cast throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a fresh row with no view to reuse, so a row can be read even if the
     * list has not laid it out on screen.
     */
    private static View at(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Polls until the category grid has an adapter, then runs the main looper once more so its
     * children exist before callers use getChildAt.
     */
    private static View shown(View files, int id) throws InterruptedException {
        final GridView grid = files.findViewById(id);
        waitUntil(() -> grid.getAdapter() != null);
        idle();
        return grid;
    }

    @Test
    public void theCategoriesListTextsEbooksAndZipsToSelect() throws Exception {
        // The 2048-byte file should show as "2 KB". It sits in public Downloads, while
        // received.txt sits in SHAREALL/Documents, yet both must appear in the Documents grid, in
        // that order.
        File notes = file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt", 2048, 0);
        file(new File(storage, "SHAREALL/Documents"), "received.txt", 10, 0);
        File book = file(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "book.pdf", 100, 0);
        file(storage, "archive.zip", 100, 0);
        MainActivity main = choose(R.id.send, MainActivity.class);
        View files = tab(main, 4);

        files.findViewById(R.id.send_filez_documents).performClick();
        GridView texts = (GridView) shown(files, R.id.gv_txt);
        // Opening a category hides the category list, main_linear_layout.
        assertEquals(View.GONE, files.findViewById(R.id.main_linear_layout).getVisibility());
        assertEquals("Documents", text(files, R.id.file_type_tv));
        assertEquals(2, texts.getAdapter().getCount());
        assertEquals("notes.txt", text(texts.getChildAt(0), R.id.txt_txt));
        assertEquals("2 KB", text(texts.getChildAt(0), R.id.file_size));
        assertEquals("received.txt", text(texts.getChildAt(1), R.id.txt_txt));
        // The first click selects the row's path and shows the floating button; the second click
        // on the same row removes it again.
        texts.getChildAt(0).performClick();
        assertEquals(notes.getPath(), Utils.EXTRA_ARRAY_LIST.get(0));
        assertEquals(View.VISIBLE, MainActivity.floatingActionButton.getVisibility());
        texts.getChildAt(0).performClick();
        assertTrue(Utils.EXTRA_ARRAY_LIST.isEmpty());
        // filez_txtview leads back: the category list shows and the grid is gone.
        files.findViewById(R.id.filez_txtview).performClick();
        assertEquals(View.VISIBLE, files.findViewById(R.id.main_linear_layout).getVisibility());
        assertEquals(View.GONE, texts.getVisibility());

        files.findViewById(R.id.send_filez_ebook).performClick();
        GridView ebooks = (GridView) shown(files, R.id.gv);
        assertEquals("eBooks", text(files, R.id.file_type_tv));
        assertEquals(1, ebooks.getAdapter().getCount());
        ebooks.getChildAt(0).performClick();
        // For eBooks the check uses finallist_pf_files, which holds the File object equal to book.
        assertEquals(book, Utils.finallist_pf_files.get(0));
        // A back key-up sent to the tab view returns to the category list, the same as
        // filez_txtview above.
        files.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, files.findViewById(R.id.main_linear_layout).getVisibility());
        assertEquals(View.GONE, ebooks.getVisibility());

        files.findViewById(R.id.send_filez_zip).performClick();
        GridView zips = (GridView) shown(files, R.id.gv_zip);
        assertEquals("Zip", text(files, R.id.file_type_tv));
        assertEquals("archive.zip", text(zips.getChildAt(0), R.id.zip_txt));
    }

    @Test
    public void theStorageBrowserOpensFoldersGoesUpAndOpensFiles() throws Exception {
        // The dot file must not be listed; the other entries appear in the order asserted below.
        file(storage, ".hidden", 1, 0);
        File clip = file(new File(storage, "Alpha"), "clip.mp4", 10, 0);
        File song = file(new File(storage, "Alpha"), "song.mp3", 10, 0);
        File beta = file(storage, "beta.txt", 1536, 0);
        // app.apk is a readable package, so its row gets an icon drawable. bad.apk holds 10 zero
        // bytes and is still listed by name.
        apk(storage, "app.apk");
        file(storage, "bad.apk", 10, 0);
        MainActivity main = choose(R.id.send, MainActivity.class);
        View files = tab(main, 4);

        files.findViewById(R.id.internal_storage_layout).performClick();
        idle();
        ListView list = files.findViewById(R.id.rl_lvListRoot);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(at(list, i), R.id.lr_tvFileName));
        }
        assertEquals(List.of("Alpha", "app.apk", "bad.apk", "beta.txt"), names);
        // The folder row hides lr_tvdate, while file rows show their size there: 1536 bytes reads
        // "1 KB", with the fraction dropped.
        assertEquals(View.GONE, at(list, 0).findViewById(R.id.lr_tvdate).getVisibility());
        assertEquals("1 KB", text(at(list, 3), R.id.lr_tvdate));
        assertTrue(((ImageView) at(list, 1).findViewById(R.id.lr_ivFileIcon)).getDrawable() != null);
        // Reusing the folder row's view for the apk row must make the checkbox visible again.
        View recycled = at(list, 0);
        list.getAdapter().getView(1, recycled, list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.lr_cbCheck).getVisibility());

        // Checking a file's box selects its path. An item click on a plain file only shows a
        // toast.
        at(list, 3).findViewById(R.id.lr_cbCheck).performClick();
        assertEquals(beta.getPath(), Utils.EXTRA_ARRAY_LIST.get(0));
        list.performItemClick(at(list, 3), 3, 3);
        assertEquals("This is File", ShadowToast.getTextOfLatestToast());

        // Opening Alpha lists its two files, clip.mp4 then song.mp3. Clicking them starts a viewer
        // with a content URI ending in the file's path.
        list.performItemClick(at(list, 0), 0, 0);
        idle();
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(at(list, 0), 0, 0);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals("video/mp4", video.getType());
        assertTrue(video.getDataString().startsWith("content://") && video.getDataString().endsWith("/Alpha/" + clip.getName()));
        list.performItemClick(at(list, 1), 1, 1);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals("audio/*", play.getType());
        assertTrue(play.getDataString().endsWith("/Alpha/" + song.getName()));

        // The first parent_layout click goes up to the root's four entries. A second click at the
        // root closes the browser and shows internal_storage_layout again.
        files.findViewById(R.id.parent_layout).performClick();
        idle();
        assertEquals(4, list.getAdapter().getCount());
        files.findViewById(R.id.parent_layout).performClick();
        assertEquals(View.VISIBLE, files.findViewById(R.id.internal_storage_layout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}

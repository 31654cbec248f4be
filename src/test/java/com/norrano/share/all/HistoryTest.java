/*
 * Checks the history screen, reached through the chooser's history button. Its five tabs list the
 * files in SHAREALL folders under the storage root: App at position 0, Documents at 1, then
 * Images, Music and Videos at 2 to 4. Tests fill a folder, open the matching tab and check the row
 * count and names. They tap rows and read the next started intent to see the installer or viewer,
 * delete single rows, and end with deleteAll, which must leave the folder and the list empty. The
 * last test checks that every tab shows its notice when nothing was received.
 */
package com.norrano.share.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norrano.share.all.MYHistory.Adapter_history_VideoFolder;
import com.norrano.share.all.MYHistory.History_Activity;
import com.norrano.share.all.New_Sharing_activities.Utils;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends AppHost {
    /**
     * Reads a TextView's text by id inside the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the latest framework AlertDialog, then runs the looper so the
     * deletion's effects reach the list.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Delete all, confirmed: the folder empties and the tab shows its notice. */
    private static void deleteAll(final View page, File folder) throws InterruptedException {
        // After the confirm, waitUntil polls, up to 1500 times 10 ms, until the notice shows; then
        // the delete-all button must be gone, the folder empty and the list empty.
        page.findViewById(R.id.delte_btn).performClick();
        confirm();
        waitUntil(() -> page.findViewById(R.id.no_file_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.delte_btn).getVisibility());
        assertEquals(0, folder.list().length);
        assertEquals(0, count(page.findViewById(R.id.appz_history_recycview)));
    }

    @Test
    public void theAppsTabListsReceivedApksToInstallDeleteAndDeleteAll() throws Exception {
        // Both apks are copies of this app's own resource apk, so each row's label is the app's
        // name, "Share All".
        File folder = new File(storage, "SHAREALL/App");
        apk(folder, "first.apk");
        apk(folder, "second.apk");
        History_Activity history = choose(R.id.history, History_Activity.class);
        View page = tab(history, 0);
        View grid = page.findViewById(R.id.appz_history_recycview);
        assertEquals(2, count(grid));
        assertEquals("Share All", text(row(grid, 0), R.id.app_name));

        // Tapping a row opens a dialog with the app's title. Its open_app button starts an install
        // intent whose data uses the content scheme.
        row(grid, 0).findViewById(R.id.rl_select).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // findViewById on a view also matches the view itself, so this reads apptitle's own text.
        assertEquals("Share All", text(dialog.findViewById(R.id.apptitle), R.id.apptitle));
        dialog.findViewById(R.id.open_app).performClick();
        Intent install = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());

        // delete_app removes the file without asking, leaving one file on disk and one row in the
        // list.
        row(grid, 0).findViewById(R.id.rl_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_app).performClick();
        assertEquals("App Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, folder.list().length);
        assertEquals(1, count(grid));
        deleteAll(page, folder);
    }

    @Test
    public void theDocumentsTabOpensEachKindInAViewerAndDeletes() throws Exception {
        File folder = new File(storage, "SHAREALL/Documents");
        file(folder, "notes.txt", 10, 0);
        File book = file(folder, "book.pdf", 10, 0);
        file(folder, "pack.zip", 10, 0);
        History_Activity history = choose(R.id.history, History_Activity.class);
        View page = tab(history, 1);
        View list = page.findViewById(R.id.appz_history_recycview);
        assertEquals(3, count(list));
        View pdfRow = null;
        // Row order is not assumed: each row's name decides the expected intent. A .txt opens
        // inside a chooser, whose wrapped view intent sits in EXTRA_INTENT, while pdf and zip
        // start the view intent directly. The pdf row is kept for the delete step.
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            String name = text(row, R.id.video_name);
            row.findViewById(R.id.rl_select).performClick();
            Intent open = shadowOf(history).getNextStartedActivity();
            if (name.endsWith("txt")) {
                assertEquals(Intent.ACTION_CHOOSER, open.getAction());
                open = open.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(name.endsWith("txt") ? "text/plain" : name.endsWith("pdf") ? "application/pdf" : "application/zip",
                    open.getType());
            if (name.endsWith("pdf")) {
                pdfRow = row;
            }
        }

        // Unlike delete_app, a row's delete asks first, so confirm() is needed before the file
        // goes.
        pdfRow.findViewById(R.id.delete).performClick();
        confirm();
        assertFalse(book.exists());
        assertEquals("Document Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(list));
        deleteAll(page, folder);
    }

    @Test
    public void theImagesMusicAndVideosTabsOpenPlayAndDelete() throws Exception {
        // These arrays line up by index with history tabs 2, 3 and 4. Each folder gets a 2048-byte
        // file that is kept and a 10-byte "old-" file that is deleted.
        String[] folders = {"Images", "Music", "Videos"};
        String[] names = {"photo.jpg", "song.mp3", "clip.mp4"};
        int[] nameIds = {R.id.title_image, R.id.music_name, R.id.video_name};
        for (int tab = 0; tab < 3; tab++) {
            file(new File(storage, "SHAREALL/" + folders[tab]), names[tab], 2048, 0);
            file(new File(storage, "SHAREALL/" + folders[tab]), "old-" + names[tab], 10, 0);
        }
        History_Activity history = choose(R.id.history, History_Activity.class);
        for (int tab = 0; tab < 3; tab++) {
            File folder = new File(storage, "SHAREALL/" + folders[tab]);
            File kept = new File(folder, names[tab]);
            File deleted = new File(folder, "old-" + names[tab]);
            View page = tab(history, 2 + tab);
            View list = page.findViewById(R.id.appz_history_recycview);
            assertEquals(2, count(list));
            // On the video tab only: SendData turns the paths in EXTRA_ARRAY_LIST into File
            // objects. The path need not exist on disk.
            if (tab == 2) {
                File sent = new File(storage, "Movies/sent.mp4");
                Utils.EXTRA_ARRAY_LIST.add(sent.getPath());
                assertEquals(List.of(sent), Adapter_history_VideoFolder.SendData());
            }
            // The order of the two rows is not assumed, so the old- row's index is found from the
            // name it shows.
            int old = text(row(list, 0), nameIds[tab]).equals(deleted.getName()) ? 0 : 1;
            row(list, old).findViewById(R.id.delete).performClick();
            confirm();
            assertFalse(deleted.exists());
            assertEquals(1, count(list));
            View row = row(list, 0);
            assertEquals(kept.getName(), text(row, nameIds[tab]));
            row.findViewById(R.id.rl_select).performClick();
            Intent open = shadowOf(history).getNextStartedActivity();
            // The music tab wraps its play intent in a chooser, so the inner intent is the one
            // checked.
            if (tab == 1) {
                open = open.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(new String[]{"image/*", "audio/*", "video/mp4"}[tab], open.getType());
            // The opened URI's last segment must be the kept file's name.
            assertEquals(kept.getName(), open.getData().getLastPathSegment());
            deleteAll(page, folder);
        }
    }

    @Test
    public void everyTabShowsTheNoticeWhenNothingWasReceived() throws Exception {
        // With no files written, each of the five tabs must show no_file_found and hide delte_btn.
        History_Activity history = choose(R.id.history, History_Activity.class);
        for (int tab = 0; tab < 5; tab++) {
            final View page = tab(history, tab);
            waitUntil(() -> page.findViewById(R.id.no_file_found).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, page.findViewById(R.id.delte_btn).getVisibility());
        }
    }
}

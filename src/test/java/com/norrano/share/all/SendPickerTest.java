/*
 * Covers the first four tabs of the send screen: apps at position 0, images at 1, music at 2 and
 * videos at 3. It checks their lists, selection by rl_select or select-all, and the long-press
 * menu, where item 0 opens and item 1 sends or deletes. Image, music and video rows come from the
 * media provider that AppHost registers, which records each deleted row URI. Files are aged with
 * their last-modified time, and the lists show the newest first. A delete is checked on disk, in
 * the list, in the selection and in the recorded URIs.
 */
package com.norrano.share.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.appcompat.R.id;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norrano.share.all.New_Sharing_activities.Utils;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SendPickerTest extends AppHost {
    private static android.net.Uri parent(android.net.Uri row) {
        return android.net.Uri.parse(row.toString().substring(0, row.toString().lastIndexOf('/')));
    }

    private static String text(View row, int textId) {
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void theAppsTabListsInstalledAppsToSelectOpenAndSend() throws Exception {
        MainActivity main = choose(R.id.send, MainActivity.class);
        View apps = tab(main, 0);
        View grid = apps.findViewById(R.id.recycler_viewimages);
        // With nothing else installed, the only row is this app. Its size label is the apk length
        // divided by 1024, fraction dropped, plus " KB".
        String apk = app.getApplicationInfo().publicSourceDir;
        assertEquals(1, count(grid));
        View row = row(grid, 0);
        assertEquals("Share All", text(row, R.id.app_name));
        assertEquals(new File(apk).length() / 1024 + " KB", text(row, R.id.app_size));
        assertEquals(View.GONE, MainActivity.floatingActionButton.getVisibility());

        row.findViewById(R.id.rl_select).performClick();
        assertEquals(apk, Utils.EXTRA_ARRAY_LIST.get(0));
        assertEquals(new File(apk), Utils.finallist_pf_files.get(0));
        assertEquals(View.VISIBLE, MainActivity.floatingActionButton.getVisibility());
        // chekboz deselects the app, and with nothing selected the floating button hides.
        row.findViewById(R.id.chekboz).performClick();
        assertTrue(Utils.EXTRA_ARRAY_LIST.isEmpty());
        assertEquals(View.GONE, MainActivity.floatingActionButton.getVisibility());

        CheckBox all = apps.findViewById(R.id.seelct_all_checbox);
        all.performClick();
        assertEquals(1, Utils.EXTRA_ARRAY_LIST.size());
        all.performClick();
        assertTrue(Utils.EXTRA_ARRAY_LIST.isEmpty());

        // Menu item 0 launches the app, whose start activity is Splaish_Act. Once that activity is
        // removed, the same item starts nothing and shows a toast. Item 1 sends through a chooser
        // wrapping an intent for com.android.bluetooth whose stream path is the apk.
        menu(row(grid, 0), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Splaish_Act.class.getName(), open.getComponent().getClassName());
        shadowOf(app.getPackageManager()).removeActivity(open.getComponent());
        menu(row(grid, 0), 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Opps something went wrong please try again", ShadowToast.getTextOfLatestToast());
        menu(row(grid, 0), 1);
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, send.getAction());
        Intent bluetooth = send.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.android.bluetooth", bluetooth.getPackage());
        assertEquals(apk, ((android.net.Uri) bluetooth.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void theAppsTabListsAnAppWhoseLabelIsStyled() throws Exception {
        // The label is a bold SpannableString, not a plain String; its row must still read
        // "Styled". Row order is not assumed.
        SpannableString label = new SpannableString("Styled");
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), 0);
        PackageInfo styled = new PackageInfo();
        styled.packageName = "styled.app";
        styled.applicationInfo = new ApplicationInfo();
        styled.applicationInfo.packageName = styled.packageName;
        styled.applicationInfo.nonLocalizedLabel = label;
        styled.applicationInfo.publicSourceDir = file(storage, "styled.apk", 10, 0).getPath();
        shadowOf(app.getPackageManager()).installPackage(styled);
        View grid = tab(choose(R.id.send, MainActivity.class), 0).findViewById(R.id.recycler_viewimages);
        assertEquals(2, count(grid));
        assertTrue(text(row(grid, 0), R.id.app_name).equals("Styled") || text(row(grid, 1), R.id.app_name).equals("Styled"));
    }

    @Test
    public void theImagesTabListsTheMediaStoresImagesNewestFirst() throws Exception {
        // older.jpg is 100 s old in DCIM and newer.png is 10 s old in Pictures. With the newest
        // first, row 1 is older.
        File older = file(new File(storage, "DCIM"), "older.jpg", 10, 100);
        File newer = file(new File(storage, "Pictures"), "newer.png", 10, 10);
        MainActivity main = choose(R.id.send, MainActivity.class);
        View images = tab(main, 1);
        View grid = images.findViewById(R.id.recycler_viewimages);
        assertEquals(2, count(grid));

        row(grid, 1).findViewById(R.id.rl_select).performClick();
        assertEquals(older.getPath(), Utils.EXTRA_ARRAY_LIST.get(0));
        ((CheckBox) images.findViewById(R.id.seelct_all_checbox)).performClick();
        // Select-all with older.jpg already picked gives 2 entries, not 3.
        assertEquals(2, Utils.EXTRA_ARRAY_LIST.size());

        // The long-press dialog is titled with the file name. Item 1 deletes the file, the row,
        // its selection and its media-store row.
        row(grid, 0).findViewById(R.id.rl_select).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("newer.png", ((TextView) dialog.findViewById(id.alertTitle)).getText().toString());
        dialog.getListView().performItemClick(null, 1, 1);
        idle();
        assertFalse(newer.exists());
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(grid));
        assertEquals(1, Utils.EXTRA_ARRAY_LIST.size());
        assertEquals(1, app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null).getCount());

        menu(row(grid, 0), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("file://" + older.getPath(), open.getDataString());
        assertEquals("image/*", open.getType());
    }

    @Test
    public void theMusicTabListsAudioWithNameAndSizeToPlayAndDelete() throws Exception {
        // 2048 bytes reads "2 KB" and 1536 bytes reads "1 KB", the fraction dropped; newer.mp3 is
        // listed first.
        File older = file(new File(storage, "Music"), "older.mp3", 2048, 100);
        File newer = file(new File(storage, "Music"), "newer.mp3", 1536, 10);
        MainActivity main = choose(R.id.send, MainActivity.class);
        View list = tab(main, 2).findViewById(R.id.recycler_viewmusic);
        assertEquals(2, count(list));
        assertEquals("newer.mp3", text(row(list, 0), R.id.music_name));
        assertEquals("1 KB", text(row(list, 0), R.id.music_size));
        assertEquals("2 KB", text(row(list, 1), R.id.music_size));

        // A real touch held past the long-press timeout opens the menu dialog without selecting
        // the row.
        hold(row(list, 0).findViewById(R.id.rl_select));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Utils.EXTRA_ARRAY_LIST.isEmpty());
        row(list, 0).findViewById(R.id.rl_select).performClick();
        assertEquals(newer.getPath(), Utils.EXTRA_ARRAY_LIST.get(0));

        menu(row(list, 0), 0);
        // The play intent is wrapped in a chooser; the inner one carries a content URI ending in
        // external_files/Music/newer.mp3.
        Intent play = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider/external_files/Music/newer.mp3",
                play.getDataString());
        assertEquals("audio/*", play.getType());

        // Item 1 on row 1 deletes older.mp3. The first recorded deletion is a row of the audio
        // table.
        menu(row(list, 1), 1);
        assertFalse(older.exists());
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(list));
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, parent(RecordingMediaStore.deleted.get(0)));
    }

    @Test
    public void theVideosTabListsVideosWithNameAndSizeToOpenAndDelete() throws Exception {
        // 3*1024*1024/2 is 1572864 bytes, shown as "1.5 MB"; the 500-byte newer.mp4 shows "500
        // Bytes".
        File older = file(new File(storage, "Movies"), "older.mp4", 3 * 1024 * 1024 / 2, 100);
        file(new File(storage, "Movies"), "newer.mp4", 500, 10);
        MainActivity main = choose(R.id.send, MainActivity.class);
        View videos = tab(main, 3);
        View list = videos.findViewById(R.id.recycler_view1);
        assertEquals(2, count(list));
        assertEquals("newer.mp4", text(row(list, 0), R.id.video_name));
        assertEquals("500 Bytes", text(row(list, 0), R.id.video_size));
        assertEquals("1.5 MB", text(row(list, 1), R.id.video_size));

        ((CheckBox) videos.findViewById(R.id.seelct_all_checbox)).performClick();
        assertEquals(2, Utils.EXTRA_ARRAY_LIST.size());
        ((CheckBox) videos.findViewById(R.id.seelct_all_checbox)).performClick();
        assertTrue(Utils.EXTRA_ARRAY_LIST.isEmpty());
        // Selecting row 1 puts older.mp4's path in the selection, which SendData returns as a
        // single File.
        row(list, 1).findViewById(R.id.rl_select).performClick();
        assertEquals(List.of(older), Adapter_VideoFolder.SendData());

        menu(row(list, 1), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("content://com.mydroid.share.all.filetransfer.cloneit.shareit.gps.provider/external_files/Movies/older.mp4",
                open.getDataString());
        assertEquals("video/*", open.getType());
        menu(row(list, 1), 1);
        assertFalse(older.exists());
        assertEquals("Video Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(list));
        assertTrue(Utils.finallist_pf_files.isEmpty());
        // The first recorded deletion is a row of the video table.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, parent(RecordingMediaStore.deleted.get(0)));
    }
}

package com.norrano.share.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.norrano.share.all.New_Sharing_activities.Utils;

import host.media.MediaStoreProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host as the start sets it up (the media store stand-in registered, storage empty, nothing
 * selected), and the steps a person takes on the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    /** The media store stand-in, noting each row that the app deletes. */
    public static class RecordingMediaStore extends MediaStoreProvider {
        static final List<Uri> deleted = new ArrayList<>();

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            deleted.add(uri);
            return super.delete(uri, selection, selectionArgs);
        }
    }

    protected Application app;
    protected File storage;

    @Before
    public void setUpHost() throws IOException {
        Robolectric.setupContentProvider(RecordingMediaStore.class, "media");
        RecordingMediaStore.deleted.clear();
        app = RuntimeEnvironment.getApplication();
        // One storage path for every test, as on a device: FileProvider keeps the first it sees.
        Path path = Paths.get("target/external-storage").toAbsolutePath();
        if (Files.exists(path)) {
            try (Stream<Path> all = Files.walk(path)) {
                all.sorted(Comparator.reverseOrder()).forEach(each -> each.toFile().delete());
            }
        }
        ShadowEnvironment.setExternalStorageDirectory(path);
        storage = Environment.getExternalStorageDirectory();
        Utils.EXTRA_ARRAY_LIST.clear();
        Utils.finallist_pf_files.clear();
    }

    /** A file of the given size, last modified the given number of seconds ago. */
    protected static File file(File dir, String name, int size, int secondsAgo) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(System.currentTimeMillis() - secondsAgo * 1000L);
        return file;
    }

    /** A copy of the app's own resource apk, a package the host can read. */
    protected static File apk(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.copy(new File("target/resources.ap_").toPath(), file.toPath());
        return file;
    }

    /** Taps a choice of the chooser and starts the screen it opens. */
    protected <T extends Activity> T choose(int choice, Class<T> screen) {
        Choose_Activity_new chooser = Robolectric.buildActivity(Choose_Activity_new.class).setup().get();
        chooser.findViewById(choice).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    /** Shows a tab of the screen's pager and waits for its fragment's load to end. */
    protected static View tab(FragmentActivity screen, int position) throws InterruptedException {
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(position);
        idle();
        final View view = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
        View progress = view.findViewById(R.id.progressBar);
        if (progress != null) {
            waitUntil(() -> view.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        }
        idle();
        return view;
    }

    protected static View row(View list, int position) {
        idle();
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Long-presses a row's select area and picks an item of the menu it opens. */
    protected static void menu(View row, int item) {
        row.findViewById(R.id.rl_select).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it. */
    protected static void hold(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

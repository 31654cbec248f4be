// Stand-in for the host's media store provider (authority "media"), which Robolectric, the host
// here, lacks. On a device Android owns this provider, so the app's manifest does not name it:
// the start and the tests register it. It lists the image, audio and video files found under
// external storage, told apart by their ending, and deletes a row and its file by id.
package host.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] ALL_COLUMNS = {MediaColumns._ID, MediaColumns.DATA, MediaColumns.DISPLAY_NAME,
            MediaColumns.BUCKET_DISPLAY_NAME, MediaColumns.SIZE, MediaColumns.DATE_TAKEN, MediaColumns.DATE_ADDED};
    private static final Map<String, List<String>> ENDINGS = new HashMap<>();
    /** One id for each path, the same in all three kinds and for as long as the process lives. */
    private static final Map<String, Long> IDS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    static {
        ENDINGS.put("images", Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp"));
        ENDINGS.put("audio", Arrays.asList("mp3", "aac", "flac", "ogg", "mid", "wav", "m4a", "xmf"));
        ENDINGS.put("video", Arrays.asList("mp4", "3gp", "avi", "flv", "mkv", "webm"));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (File file : files(uri)) {
            Map<String, Object> row = row(file);
            // The selection the app passes is "<column> = ?".
            if (selection == null
                    || String.valueOf(row.get(selection.split("=")[0].trim())).equals(selectionArgs[0])) {
                rows.add(row);
            }
        }
        if (sortOrder != null) {
            final String[] order = sortOrder.trim().split("\\s+");
            Comparator<Map<String, Object>> comparator = new Comparator<Map<String, Object>>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return ((Comparable<Object>) a.get(order[0])).compareTo(b.get(order[0]));
                }
            };
            Collections.sort(rows, order.length > 1 && order[1].equalsIgnoreCase("DESC")
                    ? Collections.reverseOrder(comparator) : comparator);
        }
        String[] columns = projection == null ? ALL_COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the id at the end of the uri picks the file, and the selection is ignored, whereas
        // Android's media provider also applies a selection.
        long id = ContentUris.parseId(uri);
        for (File file : files(uri)) {
            if (id(file) == id && file.delete()) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri in this stub, unlike Android's media provider, which reports a
        // MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Adds no row and gives null in this stub, whereas Android's media provider creates a row
        // and returns its uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0 in this stub, unlike Android's media provider, which
        // updates the matching rows.
        return 0;
    }

    /** The files of the uri's kind (content://media/external/{images,audio,video}/media). */
    private static List<File> files(Uri uri) {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), ENDINGS.get(uri.getPathSegments().get(1)), found);
        return found;
    }

    private static void collect(File dir, List<String> endings, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collect(child, endings, found);
            } else if (endings.contains(name.substring(name.lastIndexOf('.') + 1))) {
                found.add(child);
            }
        }
    }

    private static long id(File file) {
        return IDS.computeIfAbsent(file.getAbsolutePath(), path -> NEXT_ID.getAndIncrement());
    }

    private static Map<String, Object> row(File file) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaColumns._ID, id(file));
        row.put(MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaColumns.SIZE, file.length());
        row.put(MediaColumns.DATE_TAKEN, file.lastModified());
        row.put(MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        return row;
    }
}

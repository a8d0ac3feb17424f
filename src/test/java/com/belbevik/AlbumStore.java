package com.belbevik;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, as far as ImageUtils.save2Album uses it on Android 10+: an inserted
 * row gets a file under the external storage's relative path, which it writes and reads back by
 * "_data". (Robolectric's own FakeMediaProvider refuses the "image/*" type that a device takes.
 * The row's stream is handed out through the resolver's shadow: closing a ParcelFileDescriptor
 * needs java.io opened to Robolectric, which the test JVM does not do.)
 */
public class AlbumStore extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();

    /** Puts this store in place of the "media" authority of the test's application. */
    public static AlbumStore install() {
        return Robolectric.setupContentProvider(AlbumStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString("relative_path"));
        dir.mkdirs();
        File file = new File(dir, values.getAsString("_display_name"));
        row.put("_data", file.getPath());
        rows.add(row);
        Uri item = ContentUris.withAppendedId(uri, rows.size());
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return item;
    }

    private ContentValues row(Uri uri) {
        return rows.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        MatrixCursor.RowBuilder out = cursor.newRow();
        for (String column : projection) {
            out.add(row(uri).get(column));
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        row(uri).putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        row(uri).clear();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return row(uri).getAsString("mime_type");
    }
}

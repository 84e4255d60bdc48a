/*
 * Stand-in for the device's media store provider (authority "media"), which the Robolectric host
 * lacks: external images and their thumbnails kept in an in-memory SQLite database, with the
 * columns the gallery queries. Inserting an image also records a thumbnail for it, as the device
 * does; openFile serves the file named in a row's _data column. Register it for "media" with
 * Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaProvider extends ContentProvider {
    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT, date_added INTEGER, orientation INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, image_id INTEGER, _data TEXT, kind INTEGER)");
        return true;
    }

    /** content://media/external/images/media[/id] or .../thumbnails[/id]: the last name is the table. */
    public static String table(Uri uri) {
        String name = uri.getPathSegments().get(2);
        if (!name.equals("media") && !name.equals("thumbnails")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return name;
    }

    /** A row URI selects its own id; a table URI keeps the caller's selection and arguments. */
    public static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() > 3 ? "_id=?" : selection;
    }

    public static String[] args(Uri uri, String[] selectionArgs) {
        return uri.getPathSegments().size() > 3 ? new String[]{uri.getLastPathSegment()} : selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table.equals("media") && !values.containsKey("date_added")) {
            values.put("date_added", System.currentTimeMillis() / 1000);
        }
        long id = db.insert(table, null, values);
        if (table.equals("media")) {
            ContentValues thumb = new ContentValues();
            thumb.put("image_id", id);
            thumb.put("_data", values.getAsString("_data"));
            thumb.put("kind", 1);
            db.insert("thumbnails", null, thumb);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}

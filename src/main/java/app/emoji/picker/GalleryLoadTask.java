/*
 * Reads up to 999 of the newest images from MediaStore on a background thread and publishes a
 * thumbnail id for each one to GalleryAdapter. The query runs under the adapter's lock. A first
 * pass maps image ids to existing thumbnail ids in one scan of the thumbnail table. Images without
 * an entry make MediaStore generate a thumbnail, whose id is then looked up. Each thumbnail found
 * is appended to photos and its index published, so onProgressUpdate copies it into the adapter on
 * the UI thread. onPreExecute raises the adapter's loadingCount, and onPostExecute or onCancelled
 * lowers it.
 */
package app.emoji.picker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.crash.report.ErrorReporter;
import app.emoji.picker.imageeditor.GalleryThumb;

import support.util.ScreenUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

public class GalleryLoadTask extends AsyncTask {
    public final GalleryAdapter adapter;
    /**
     * Thumbnails found by this run, in query order; the published progress values index into it.
     */
    public Vector photos = new Vector();
    /**
     * Counts list refreshes skipped since the last notifyDataSetChanged.
     */
    public int updateCounter = 0;

    public GalleryLoadTask(GalleryAdapter galleryAdapter) {
        this.adapter = galleryAdapter;
    }

    public void queryImages() {
        Cursor cursorQuery;
        try {
            // Sorted newest first by date_added; the LIMIT placed in the sort argument caps the
            // result at 999 rows.
            cursorQuery = this.adapter.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "orientation"}, null, null, "date_added DESC LIMIT 999");
            if (cursorQuery == null) {
                return;
            }
            // Stored before the scan so onPostExecute can log how many thumbnails were read
            // against this total.
            this.adapter.totalCount = cursorQuery.getCount();
        } catch (Exception | OutOfMemoryError error) {
            Context context = this.adapter.context;
            ErrorReporter.report(error);
            return;
        }
        int columnIndex = cursorQuery.getColumnIndex("_id");
        // Without an _id column no image can be identified, so the run ends with no photos.
        if (columnIndex == -1) {
            cursorQuery.close();
            return;
        }
        HashMap map = new HashMap();
        if (cursorQuery.moveToFirst()) {
            // First pass collects every image id, so the thumbnail table scan below keeps only
            // rows for these images.
            HashSet hashSet = new HashSet();
            do {
                if (isCancelled()) {
                    cursorQuery.close();
                    return;
                }
                try {
                    hashSet.add(cursorQuery.getLong(columnIndex));
                } catch (Exception unused) {
                }
            } while (cursorQuery.moveToNext());
            try {
                // Scans the whole thumbnail table once; if this fails the map stays empty or
                // partial, and images without an entry fall back to the per-image lookup below.
                Cursor cursorQuery2 = this.adapter.context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_id", "image_id"}, null, null, null);
                if (cursorQuery2 != null) {
                    if (cursorQuery2.moveToFirst()) {
                        int imageIdColumn = cursorQuery2.getColumnIndex("image_id");
                        int thumbIdColumn = cursorQuery2.getColumnIndex("_id");
                        if (imageIdColumn != -1 && thumbIdColumn != -1) {
                            do {
                                long imageId = cursorQuery2.getLong(imageIdColumn);
                                if (hashSet.contains(Long.valueOf(imageId))) {
                                    map.put(Long.valueOf(imageId), Long.valueOf(cursorQuery2.getLong(thumbIdColumn)));
                                }
                            } while (cursorQuery2.moveToNext());
                        }
                    }
                    cursorQuery2.close();
                }
            } catch (Exception | OutOfMemoryError unused2) {
            }
        }
        // i counts published thumbnails, not cursor rows, so skipped rows leave no gap in the
        // photos indices.
        int i = 0;
        int orientationColumn = cursorQuery.getColumnIndex("orientation");

        if (cursorQuery.moveToFirst()) {
            do {
                if (isCancelled()) {
                    cursorQuery.close();
                    return;
                }
                long imageId;
                int orientation;
                try {
                    imageId = cursorQuery.getLong(columnIndex);
                    orientation = orientationColumn != -1 ? cursorQuery.getInt(orientationColumn) : 0;
                } catch (Exception e) {
                    // The unreadable row is skipped; continue in a do-while still evaluates
                    // moveToNext(), so the scan advances.
                    continue;
                }
                Long thumbId = (Long) map.get(Long.valueOf(imageId));
                // With no mapped thumbnail, or while the host is loading, getThumbnail with kind 1
                // lets MediaStore build the thumbnail if needed. The decoded bitmap is discarded,
                // and the thumbnail id is then read back by image_id.
                if (thumbId == null || ((IconsTabManager) this.adapter.keyboard.iconsTabManager).isLoading) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inDither = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    try {
                        MediaStore.Images.Thumbnails.getThumbnail(this.adapter.keyboard.getContentResolver(), imageId, 1, options);
                    } catch (Exception e2) {
                        continue;
                    } catch (OutOfMemoryError e3) {
                        // Out of memory: a collection is requested and this image is skipped.
                        System.gc();
                        continue;
                    }
                    Cursor thumbCursor;
                    try {
                        thumbCursor = this.adapter.context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_id", "image_id"}, "image_id= \"" + imageId + "\"", null, null);
                        if (thumbCursor == null) {
                            continue;
                        }
                    } catch (Exception | OutOfMemoryError unused3) {
                        continue;
                    }
                    if (thumbCursor.moveToFirst()) {
                        Long tId = thumbCursor.getLong(cursorQuery.getColumnIndex("_id"));
                        if (tId != null) {
                            // Only images whose thumbnail row is found are published; the others
                            // are left out of photos.
                            photos.add(new GalleryThumb(tId, orientation));
                            map.put(Long.valueOf(imageId), tId);
                            publishProgress(new Integer[]{Integer.valueOf(i)});
                            i++;
                        }
                    }
                    thumbCursor.close();
                } else {
                    photos.add(new GalleryThumb(thumbId, orientation));
                    publishProgress(new Integer[]{Integer.valueOf(i)});
                    i++;
                }
            } while (cursorQuery.moveToNext());
        }
        cursorQuery.close();
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        super.onPostExecute((Integer) obj);
        int size = this.adapter.items.size();
        int size2 = this.photos.size();
        // Trims entries left from a longer earlier load, e.g. 40 old items and 25 new photos leave
        // positions 0 to 24.
        if (size > size2) {
            this.adapter.items.setSize(size2);
        }
        // This final refresh covers updates that onProgressUpdate skipped.
        this.adapter.notifyDataSetChanged();
        ScreenUtils.logCategorizedEvent("Gallery_Complete", "Gallery_Complete", "Read " + size2 + " / " + this.adapter.totalCount, "Gallery");
        GalleryAdapter galleryAdapter = this.adapter;
        galleryAdapter.loadingCount--;
    }

    @Override // android.os.AsyncTask
    public void onProgressUpdate(Object[] objArr) {
        // Positions below the current size overwrite the previous load's entries in place, so the
        // grid keeps its length until onPostExecute trims it.
        int position = ((Integer[]) objArr)[0];
        GalleryThumb thumb = (GalleryThumb) this.photos.get(position);
        if (position < this.adapter.items.size()) {
            this.adapter.items.set(position, thumb);
        } else {
            this.adapter.items.add(thumb);
        }
        // past the first rows, refresh the list only every tenth update
        if (position <= 12 || this.updateCounter >= 10) {
            // Traced: positions 0 to 12 each refresh. Positions 13 to 22 only raise the counter to
            // 10, and position 23 refreshes and resets it, so later refreshes come every eleventh
            // update.
            this.adapter.notifyDataSetChanged();
            this.updateCounter = 0;
            return;
        }
        this.updateCounter++;
    }

    /**
     * Runs on the background thread; the lock makes a task started by reload wait for a cancelled
     * one that is still querying. The result is always 0.
     */
    public Integer runQuery() {
        synchronized (this.adapter.lock) {
            queryImages();
        }
        return 0;
    }

    @Override // android.os.AsyncTask
    public Object doInBackground(Object[] objArr) {
        return runQuery();
    }

    @Override // android.os.AsyncTask
    public void onCancelled() {
        super.onCancelled();
        GalleryAdapter galleryAdapter = this.adapter;
        galleryAdapter.loadingCount--;
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        super.onPreExecute();
        this.adapter.loadingCount++;
    }
}

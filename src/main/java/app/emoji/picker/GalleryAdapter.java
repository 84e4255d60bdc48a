/*
 * Backs the gallery grid with GalleryThumb entries that GalleryLoadTask fills in the background.
 * reload() cancels any running task and starts a new one on the shared thread pool. That task
 * writes into items and adjusts loadingCount. getView binds each entry's MediaStore thumbnail URI
 * to a reusable GalleryThumbView through ImageLoader, and sends each view's clicks to
 * GalleryClickListener.
 */
package app.emoji.picker;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.crash.report.ErrorReporter;
import app.emoji.picker.imageeditor.GalleryThumb;
import app.emoji.picker.imageeditor.GalleryThumbView;
import app.imaging.loader.ImageLoader;
import app.imaging.loader.ImageRequest;
import app.imaging.loader.signature.MediaKey;

import support.util.ScreenUtils;

import com.velnenor.VelneNor;
import com.menny.android.iconmekeyboard.R;

import java.util.Vector;

public class GalleryAdapter extends BaseAdapter {
    public Context context;
    public VelneNor keyboard;
    public GalleryLoadTask loadTask;
    /**
     * Written by GalleryLoadTask: position i holds the i-th thumbnail it published, trimmed when a
     * load ends.
     */
    public Vector items = new Vector();
    /**
     * Raised in the task's onPreExecute and lowered in onPostExecute or onCancelled;
     * TabChangeListener skips reload while it is above 1.
     */
    public volatile int loadingCount = 0;
    /**
     * The task holds this for its whole media query, so overlapping tasks query one after another.
     */
    public final Object lock = new Object();
    public Matrix rotate90 = new Matrix();
    public Matrix rotate180 = new Matrix();
    public Matrix rotate270 = new Matrix();
    /**
     * Stays -1 until a load has read the image count.
     */
    public int totalCount = -1;

    public GalleryAdapter(Context context) {
        this.context = context;
        ScreenUtils.dpToPx(120, context);
        this.rotate90.postRotate(90.0f);
        this.rotate180.postRotate(180.0f);
        this.rotate270.postRotate(270.0f);
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        GalleryThumb thumb = (GalleryThumb) this.items.get(i);
        if (view == null) {
            view = new GalleryThumbView(this.context);
            view.setOnClickListener(new GalleryClickListener(this));
        }
        GalleryThumbView thumbView = (GalleryThumbView) view;
        // A request is made only when the recycled view shows no thumb or a different thumbnail
        // id, so rebinding the same item costs no new image request; any exception while building
        // the request is swallowed.
        if (thumbView.thumb == null || thumbView.thumb.thumbnailId != thumb.thumbnailId) {
            try {
                thumbView.thumb = thumb;
                Uri uriWithAppendedPath = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, Long.toString(thumb.thumbnailId));
                thumbView.setTag(R.string.tagIDForGallery, uriWithAppendedPath);
                ImageRequest request = ImageLoader.from(this.context).newRequest();
                request.model = uriWithAppendedPath;
                request.isModelSet = true;
                request.signature(new MediaKey("", 0L, thumb.orientation)).into(thumbView);
            } catch (Exception unused) {
            }
        }
        return view;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        Vector vector = this.items;
        if (vector != null) {
            return vector.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0L;
    }

    public void reload() {
        if (this.loadTask != null) {
            // cancel(false) does not interrupt the thread; the task stops at its next
            // isCancelled() check between cursor rows.
            this.loadTask.cancel(false);
        }
        try {
            this.loadTask = new GalleryLoadTask(this);
            this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
        } catch (IllegalStateException e_) {
            ErrorReporter.report(e_);
        }
    }
}

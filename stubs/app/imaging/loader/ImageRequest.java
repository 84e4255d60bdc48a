/*
 * Stand-in for the image-loading library's request builder (Glide's RequestBuilder): the model
 * is a File, a drawable id or a content URI; for a URI the signature carries the media
 * orientation, and into() decodes the image through the ContentResolver, turns it upright and
 * shows it in the view. Nothing is cached, so the cache settings change nothing.
 */
package app.imaging.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.widget.ImageView;

import app.imaging.loader.engine.DiskCacheStrategy;
import app.imaging.loader.signature.MediaKey;

import java.io.File;
import java.io.InputStream;

public class ImageRequest {
    public final Context context;
    public Object model;
    public boolean isModelSet;
    public MediaKey signature;

    public ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest signature(MediaKey key) {
        this.signature = key;
        return this;
    }

    public ImageRequest diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public ImageRequest skipMemoryCache(boolean skip) {
        return this;
    }

    public void into(ImageView view) {
        if (!isModelSet) {
            return;
        }
        if (model instanceof File) {
            view.setImageBitmap(BitmapFactory.decodeFile(((File) model).getPath()));
            return;
        }
        if (model instanceof Integer) {
            view.setImageDrawable(context.getDrawable((Integer) model));
            return;
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream((Uri) model)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        if (signature != null && signature.orientation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(signature.orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        view.setImageBitmap(bitmap);
    }
}

package app.emoji.picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a resource, a file or an asset into a mutable bitmap scaled to fit width x height,
 * keeping its aspect ratio. A width or height of -1 leaves that side unconstrained. Images are
 * only shrunk unless enlarge is true. bitmap stays null when nothing could be decoded.
 */
public class ScaledBitmapLoader {
    public Bitmap bitmap;

    public ScaledBitmapLoader(Resources res, int resId, int width, int height, boolean enlarge) {
        bitmap = scale(BitmapFactory.decodeResource(res, resId, mutable()), width, height, enlarge);
    }

    public ScaledBitmapLoader(File file, int width, int height, boolean enlarge) {
        bitmap = scale(BitmapFactory.decodeFile(file.getPath(), mutable()), width, height, enlarge);
    }

    public ScaledBitmapLoader(Context ctx, String url, int width, int height, boolean enlarge) {
        try {
            InputStream in = ctx.getAssets().open(url);
            bitmap = scale(BitmapFactory.decodeStream(in, null, mutable()), width, height, enlarge);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static BitmapFactory.Options mutable() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return options;
    }

    static Bitmap scale(Bitmap src, int width, int height, boolean enlarge) {
        if (src == null) {
            return null;
        }
        float ratio = Math.min(width > 0 ? (float) width / src.getWidth() : Float.MAX_VALUE,
                height > 0 ? (float) height / src.getHeight() : Float.MAX_VALUE);
        if (ratio == Float.MAX_VALUE || ratio == 1f || (ratio > 1f && !enlarge)) {
            return src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        }
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * ratio)),
                Math.max(1, Math.round(src.getHeight() * ratio)), true);
    }
}

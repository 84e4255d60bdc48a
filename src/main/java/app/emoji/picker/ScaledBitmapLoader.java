package app.emoji.picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a resource, a file or an asset into a mutable bitmap of exactly width x height, or, when
 * keepAspect is true, scaled up or down to fit width x height keeping its aspect ratio. A width or
 * height of -1 leaves that side unconstrained. bitmap stays null when nothing could be decoded.
 */
public class ScaledBitmapLoader {
    public Bitmap bitmap;

    public ScaledBitmapLoader(Resources res, int resId, int width, int height, boolean keepAspect) {
        bitmap = scale(BitmapFactory.decodeResource(res, resId, mutable()), width, height, keepAspect);
    }

    public ScaledBitmapLoader(File file, int width, int height, boolean keepAspect) {
        bitmap = scale(BitmapFactory.decodeFile(file.getPath(), mutable()), width, height, keepAspect);
    }

    public ScaledBitmapLoader(Context ctx, String url, int width, int height, boolean keepAspect) {
        try {
            InputStream in = ctx.getAssets().open(url);
            bitmap = scale(BitmapFactory.decodeStream(in, null, mutable()), width, height, keepAspect);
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

    static Bitmap scale(Bitmap src, int width, int height, boolean keepAspect) {
        if (src == null) {
            return null;
        }
        if (keepAspect && (width > 0 || height > 0)) {
            float ratio = Math.min(width > 0 ? (float) width / src.getWidth() : Float.MAX_VALUE,
                    height > 0 ? (float) height / src.getHeight() : Float.MAX_VALUE);
            width = Math.max(1, Math.round(src.getWidth() * ratio));
            height = Math.max(1, Math.round(src.getHeight() * ratio));
        }
        width = width > 0 ? width : src.getWidth();
        height = height > 0 ? height : src.getHeight();
        if (width == src.getWidth() && height == src.getHeight()) {
            return src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }
}

/*
 * Stand-in for the image-loading library's entry point (Glide's with(context), giving a request
 * manager whose newRequest() starts a drawable request).
 */
package app.imaging.loader;

import android.content.Context;

public class ImageLoader {
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader from(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest newRequest() {
        return new ImageRequest(context);
    }
}

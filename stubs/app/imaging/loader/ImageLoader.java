/*
 * Stand-in for the image-loading library's entry point (Glide's with(context), giving a request
 * manager whose newRequest() starts a drawable request and load(resourceId) one for a drawable id).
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

    public ImageRequest load(Integer resourceId) {
        ImageRequest request = newRequest();
        request.model = resourceId;
        request.isModelSet = true;
        return request;
    }
}

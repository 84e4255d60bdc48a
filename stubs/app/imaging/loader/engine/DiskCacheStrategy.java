/* Stand-in for the image-loading library's DiskCacheStrategy (Glide's); NONE caches nothing. */
package app.imaging.loader.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();
}

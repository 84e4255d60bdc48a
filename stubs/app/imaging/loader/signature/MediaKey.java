/*
 * Stand-in for the image-loading library's media store signature (Glide's MediaStoreSignature):
 * here only the orientation of a media store item is kept.
 */
package app.imaging.loader.signature;

public class MediaKey {
    public final int orientation;

    public MediaKey(String mimeType, long dateModified, int orientation) {
        this.orientation = orientation;
    }
}

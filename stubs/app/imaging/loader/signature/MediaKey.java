/*
 * Stand-in for the image-loading library's media store signature (Glide's MediaStoreSignature):
 * mime type, modification date and orientation of a media store item.
 */
package app.imaging.loader.signature;

public class MediaKey {
    public final String mimeType;
    public final long dateModified;
    public final int orientation;

    public MediaKey(String mimeType, long dateModified, int orientation) {
        this.mimeType = mimeType;
        this.dateModified = dateModified;
        this.orientation = orientation;
    }
}

package app.emoji.picker.imageeditor;

/**
 * One gallery entry: the media store thumbnail id and the image's orientation in degrees.
 */
public class GalleryThumb {
    public long thumbnailId;
    public int orientation;

    public GalleryThumb(long thumbnailId, int orientation) {
        this.thumbnailId = thumbnailId;
        this.orientation = orientation;
    }
}

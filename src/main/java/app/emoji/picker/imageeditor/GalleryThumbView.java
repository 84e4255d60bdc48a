package app.emoji.picker.imageeditor;

import android.content.Context;
import android.widget.ImageView;

/**
 * A square cell of the gallery grid. It remembers the thumbnail it shows, and is itself the image
 * that a click shares.
 */
public class GalleryThumbView extends ImageView {
    public GalleryThumb thumb;

    public GalleryThumbView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public ImageView getImage() {
        return this;
    }
}

package com.velnenor.keyboards.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Shows the editor's image stretched to the size it was loaded with and keeps a Canvas over its
 * bitmap, so the caption can be painted into the image.
 */
public class ImageCanvasView extends ImageView {
    public Bitmap bitmap;
    public Canvas canvas = new Canvas();
    public int viewWidth;

    public ImageCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    /** Shows image at w x h; a null image clears the view. An immutable image is copied. */
    public void load(Bitmap image, int w, int h) {
        viewWidth = w;
        if (image != null && !image.isMutable())
            image = image.copy(Bitmap.Config.ARGB_8888, true);
        canvas.setBitmap(image);
        setBitmap(image);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void setBitmap(Bitmap image) {
        bitmap = image;
        setImageBitmap(image);
    }

    /**
     * Paints the caption's text into the bitmap where it sits over the view, scaled from the
     * shown size to the bitmap's size.
     */
    public void drawText(ImageTextView textView) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        float scale = viewWidth > 0 ? bitmap.getWidth() / (float) viewWidth : 1;
        canvas.save();
        canvas.scale(scale, scale);
        canvas.translate(params.leftMargin + textView.getCompoundPaddingLeft(),
                params.topMargin + textView.getExtendedPaddingTop());
        textView.drawOutlinedText(canvas, true);
        canvas.restore();
    }
}

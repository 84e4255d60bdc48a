/*
 * Shows text over an image editor that the user can drag: touch events move the view by changing
 * its RelativeLayout margins, kept inside the editor's canvas. A touch that ends within 10 px of
 * where it started counts as a tap, which calls setTypeHereClear(true) and then
 * layoutEditText(false) on the editor. setImageEditor must run before any touch or clearTypeHere
 * call, since those use imageEditor without a null check. keepInBounds clamps the margins against
 * the editor's maxWidth and maxHeight, taking the height from measureTextHeight. setTextSize
 * derives an outline and shadow from the size.
 */
package com.velnenor.keyboards.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.imageeditor.ImageEditorView;
import app.imageeditor.SelectedTextView;

public class ImageTextView extends SelectedTextView {
    public int dragStartX;
    public int dragStartY;
    /**
     * Shared by every instance; this initializer runs before the static block below, so the block
     * can set the DST_OUT transfer mode on the already created paint.
     */
    public static final Paint whiteBorderPaint = getWhiteBorderPaint();
    public float downX;
    public float downY;
    public boolean tapCandidate;
    public boolean typeHereClearDone = false;
    public ImageEditorView imageEditor = null;

    static {
        whiteBorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public ImageTextView(Context context) {
        super(context);
        init();
    }


    public static Paint getWhiteBorderPaint() {
        Paint outPaint = new Paint(Color.WHITE);
        return outPaint;
    }


    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Height is the font's top-to-bottom extent times the line count, rounded to nearest; e.g. top
     * -30.5 and bottom 8.2 give 38.7 per line, so two lines give 77.4 + 0.5, truncated to 77.
     */
    public int measureTextHeight(boolean needUnwrappedHeight) {
        Paint paint = new Paint();
        paint.setTextSize(getTextSize());
        paint.setTypeface(getTypeface());
        Paint.FontMetrics fm = paint.getFontMetrics();

        // a single line unless the wrapped height is wanted
        int lines = 1;
        if (!needUnwrappedHeight) {
            // Before the first layout the line count is 0, so the height falls back to one line
            // instead of zero.
            int lineCount = getLineCount();
            if (lineCount != 0) {
                lines = lineCount;
            }
        }

        return (int)((fm.bottom - fm.top) * lines + 0.5);
    }

    /**
     * Each margin is clamped to the range from 0 to the editor size minus the view size, and the
     * params are written back only if something changed.
     */
    public void keepInBounds(boolean layingOut) {
        boolean changed = false;
        if (layingOut) {
            // Measuring with 0 specs asks for the unconstrained content width, so the clamp uses
            // the text's natural width during layout.
            measure(0, 0);
        }
        int viewWidth = this.getMeasuredWidth();
        int viewHeight = measureTextHeight(false);
        RelativeLayout.LayoutParams prms = (RelativeLayout.LayoutParams) getLayoutParams();
        if (prms.leftMargin > imageEditor.maxWidth - viewWidth) {
            prms.leftMargin = imageEditor.maxWidth - viewWidth;
            changed = true;
        }
        // The zero check runs after the far-edge check, so when the view is wider than the area
        // the margin ends at 0. For example, maxWidth 500 and width 600 first give -100, which
        // then becomes 0.
        if (prms.leftMargin < 0) {
            prms.leftMargin = 0;
            changed = true;
        }
        if (prms.topMargin > imageEditor.maxHeight - viewHeight) {
            prms.topMargin = imageEditor.maxHeight - viewHeight;
            changed = true;
        }
        if (prms.topMargin < 0) {
            prms.topMargin = 0;
            changed = true;
        }
        if (changed) {
            setLayoutParams(prms);
        }
    }

    @Override
    public void requestLayoutEditText() {
        if (imageEditor != null) {
            imageEditor.layoutEditText(true);
        }
    }

    @Override
    public void clearTypeHere() {
        if (!typeHereClearDone) {
            imageEditor.setTypeHereClear(true);
        }
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        imageEditor.layoutReady = false;
        imageEditor.textShown = true;
        int action = ev.getAction();
        // Masking drops the pointer index, so multi-touch events match the plain action codes
        // below.
        int actionCode = action & MotionEvent.ACTION_MASK;
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        switch (actionCode) {

            case MotionEvent.ACTION_DOWN: {
                imageEditor.unusedFlag = false;	// editing text
                RelativeLayout.LayoutParams dp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                // Stores the offset from the finger to the view's corner, so later moves keep that
                // same grip point instead of snapping the corner to the finger.
                dragStartX = x - dp.leftMargin;
                dragStartY = y - dp.topMargin;
                // The tap test also uses raw coordinates, as view-local ones stay put while the
                // view follows the finger. Moving more than 10 px on either axis cancels the tap
                // until the next ACTION_DOWN.
                downX = x;
                downY = y;
                tapCandidate = true;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                imageEditor.unusedFlag = false;	// editing text
                break;

            case MotionEvent.ACTION_MOVE:
                // Clamps the new margins to the canvas size minus this view's size; e.g. canvas
                // 800 wide, view 200 wide, finger giving 700 sets leftMargin to 600.
                int maxX = imageEditor.canvasView.getWidth();
                int maxY = imageEditor.canvasView.getHeight();
                int imageWidth = v.getWidth();
                int imageHeight = v.getHeight();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                int lastX = lp.leftMargin;
                int lastY = lp.topMargin;
                lp.leftMargin = x - dragStartX;
                if (lp.leftMargin < 0) {
                    lp.leftMargin = 0;
                }
                if (lp.leftMargin > maxX - imageWidth) {
                    lp.leftMargin = maxX - imageWidth;
                }
                lp.topMargin = y - dragStartY;
                if (lp.topMargin < 0) {
                    lp.topMargin = 0;
                }
                if (lp.topMargin > maxY - imageHeight) {
                    lp.topMargin = maxY - imageHeight;
                }
                // Layout params are reapplied only when the clamped position really changed, which
                // also decides which state unusedFlag records.
                if (lp.leftMargin != lastX || lp.topMargin != lastY) {
                    v.setLayoutParams(lp);
                    imageEditor.unusedFlag = true;	// moving text
                } else {
                    imageEditor.unusedFlag = false;	// editing text
                }
                if (tapCandidate == true) {
                    if (Math.abs(downX - x) > 10
                        ||
                        Math.abs(downY - y) > 10) {
                        tapCandidate = false;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                imageEditor.unusedFlag = false;	// editing text
                // A tap triggers the editor's update only while typeHereClearDone is false.
                if (tapCandidate == true) {
                    if (typeHereClearDone == false) {
                        imageEditor.setTypeHereClear(true);
                        imageEditor.layoutEditText(false);
                    }
                }
                break;
        }
        imageEditor.invalidate();
        // The editor is invalidated on every event, and the result of the superclass handler is
        // what gets returned.
        return super.onTouch(v, ev);
    }

    public void setImageEditor(ImageEditorView view) {
        imageEditor = view;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The size is truncated to an int before dividing by 30, so integer division applies: 64
        // gives 2, and any size below 30 gives 0. That value is used for all three shadow
        // arguments and for the stroke width, and the shadows are cleared first.
        float strokeWidth = (int) size / 30;
        clearShadows();
        addShadow(strokeWidth, strokeWidth, strokeWidth, Color.BLACK);
        setStroke(strokeWidth, Color.BLACK);
    }
}

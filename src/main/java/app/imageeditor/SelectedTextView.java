package app.imageeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Editable caption text drawn with shadows and an outline stroke under its fill. It is its own
 * touch listener; subclasses hook in when its text changes (requestLayoutEditText) and when
 * editing starts (clearTypeHere).
 */
public class SelectedTextView extends EditText implements View.OnTouchListener {
    public ArrayList<float[]> shadows = new ArrayList<float[]>();
    public float strokeWidth;
    public int strokeColor;

    public SelectedTextView(Context context) {
        super(context);
    }

    public SelectedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setOnTouchListener(this);
    }

    public void requestLayoutEditText() {
    }

    public void clearTypeHere() {
    }

    public void clearShadows() {
        shadows.clear();
        invalidate();
    }

    public void addShadow(float radius, float dx, float dy, int color) {
        shadows.add(new float[]{radius, dx, dy, color});
        invalidate();
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    /** The view handles its own touches (the caption is dragged, not scrolled or selected). */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        requestLayoutEditText();
    }

    /** The keyboard connecting to the caption is where editing starts. */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        clearTypeHere();
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        drawOutlinedText(canvas, false);
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * Draws the text layout at the canvas origin: each shadow, then the outline stroke, then the
     * fill in the text colour when fill is set. A zero radius or width draws nothing.
     */
    public void drawOutlinedText(Canvas canvas, boolean fill) {
        Layout layout = getLayout();
        if (layout == null)
            return;
        TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        for (float[] shadow : shadows) {
            if (shadow[0] > 0) {
                paint.setShadowLayer(shadow[0], shadow[1], shadow[2], (int) shadow[3]);
                layout.draw(canvas);
            }
        }
        paint.clearShadowLayer();
        if (strokeWidth > 0)
            layout.draw(canvas);
        paint.setStyle(Paint.Style.FILL);
        if (fill) {
            paint.setColor(getCurrentTextColor());
            layout.draw(canvas);
        }
    }
}

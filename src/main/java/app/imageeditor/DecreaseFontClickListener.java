/*
 * Shrinks the text overlay by a fixed pixel step on each tap, then keeps the text inside the
 * image.
 */
package app.imageeditor;

import android.util.TypedValue;
import android.view.View;

public class DecreaseFontClickListener implements View.OnClickListener {
    public final ImageEditorView editor;
    public final int step;

    public DecreaseFontClickListener(ImageEditorView editor, int step) {
        this.editor = editor;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        // Decrease font size (min 20)

        float textSize = editor.editText.getTextSize();
        float newSize = textSize - this.step;
        // For example, 21px with a step of 2 gives 19, which becomes 20, so the size never goes
        // below 20px.
        if (newSize<=20.0f) newSize = 20.0f;
        // Pixels are used to match getTextSize, which returns pixels.
        editor.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        editor.editText.keepInBounds(true);
    }
}

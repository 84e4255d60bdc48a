/*
 * Grows the text overlay by a fixed pixel step on each tap, then keeps the text inside the image.
 */
package app.imageeditor;

import android.util.TypedValue;
import android.view.View;

public class IncreaseFontClickListener implements View.OnClickListener {
    public final ImageEditorView editor;
    public final int step;

    public IncreaseFontClickListener(ImageEditorView editor, int step) {
        this.editor = editor;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        // Increase font size (max 250)

        float textSize = editor.editText.getTextSize();
        float newSize = textSize + this.step;
        // For example, 249px with a step of 2 gives 251, which becomes 250, so the size never goes
        // above 250px.
        if (newSize>250.0f) newSize = 250.0f;
        // Pixels are used to match getTextSize, which returns pixels.
        editor.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        editor.editText.keepInBounds(true);
    }
}

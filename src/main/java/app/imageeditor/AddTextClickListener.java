/*
 * Toggles the text overlay on a tap, because false, false flips editing rather than turning it
 * off.
 */
package app.imageeditor;

import android.view.View;

public class AddTextClickListener implements View.OnClickListener {
    public final ImageEditorView editor;

    public AddTextClickListener(ImageEditorView editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        ImageEditorView.setEditing(editor, false, false);
    }
}

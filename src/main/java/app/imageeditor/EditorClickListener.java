package app.imageeditor;

import android.view.View;

/** Set on the editor panel: taps around the image land here and go no further. */
public class EditorClickListener implements View.OnClickListener {
    public final ImageEditorView editor;

    public EditorClickListener(ImageEditorView editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
    }
}

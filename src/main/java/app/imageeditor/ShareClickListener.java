/*
 * A view click listener that ignores the clicked view and calls the editor's shareImage.
 */
package app.imageeditor;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final ImageEditorView editor;

    public ShareClickListener(ImageEditorView editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.shareImage();
    }
}

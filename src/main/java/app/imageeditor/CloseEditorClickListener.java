/*
 * Closes the image editor with the same teardown that follows a finished share. It clears the
 * canvas, hides the editor view and puts the placeholder text back.
 */
package app.imageeditor;

import android.view.View;

import app.emoji.picker.IconsTabManager;

public class CloseEditorClickListener implements View.OnClickListener {
    public final ImageEditorView editor;

    public CloseEditorClickListener(ImageEditorView editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // Close image editor view

        editor.canvasView.load(null, 0, 0);

        IconsTabManager iconsTab = ((IconsTabManager)editor.keyboard.iconsTabManager);
        iconsTab.imageEditor.setVisibility(View.GONE);

        editor.hideEditor(true);
    }
}

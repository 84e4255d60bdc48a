package app.emoji.picker;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.velnenor.VelneNor;

/**
 * The share/edit dialog's edit button: opens the image in the image editor and brings back the
 * main input view, which holds the editor.
 */
public class EditClickListener implements DialogInterface.OnClickListener {
    public final IconsTabManager host;
    public final Bitmap bitmap;
    public final String imageName;

    public EditClickListener(IconsTabManager host, Bitmap bitmap, String imageName) {
        this.host = host;
        this.bitmap = bitmap;
        this.imageName = imageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.imageEditor.setVisibility(View.VISIBLE);
        host.imageEditor.setImage(bitmap, imageName, true);
        VelneNor keyboard = host.keyboard;
        keyboard.setInputView(keyboard.getMainInputView());
    }
}

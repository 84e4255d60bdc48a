package app.emoji.picker;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.velnenor.VelneNor;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The share/edit dialog's share button. It writes the image as a JPEG into iconsCacheDir and shares
 * it to the current target package through the usual warning path. Every share reuses one file
 * name, so each new share overwrites the last. Nothing is shared if the write fails.
 */
public class ShareClickListener implements DialogInterface.OnClickListener {
    public final IconsTabManager host;
    public final String imageName;
    public final Bitmap bitmap;

    public ShareClickListener(IconsTabManager host, String imageName, Bitmap bitmap) {
        this.host = host;
        this.imageName = imageName;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(IconsTabManager.iconsCacheDir, "aaafile_to_share.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            return;
        }
        String packageName = VelneNor.targetPackageName;
        Intent intent = host.createShareIntent(packageName);
        host.attachShareFile(intent, packageName, file);
        host.shareWithFacebookWarning(intent, packageName, imageName, true, false);
    }
}

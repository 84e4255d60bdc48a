/*
 * Handles a dialog button by capturing the web view as a bitmap, saving it as a JPEG in the icons
 * cache and sharing it to the keyboard's target package. The previous screenshot, whose path
 * BrowserWebView.lastUrl holds, is deleted first. The share runs createShareIntent,
 * attachShareFile, then shareWithFacebookWarning.
 */
package app.emoji.picker;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.velnenor.VelneNor;
import com.velnenor.keyboards.b.BrowserWebView;

import java.io.File;
import java.io.FileOutputStream;

public final class ScreenshotSaveListener implements DialogInterface.OnClickListener {
    public final WebView view;
    public final IconsTabManager manager;

    public ScreenshotSaveListener(WebView webView, IconsTabManager iconsTabManager) {
        view = webView;
        manager = iconsTabManager;
    }

    @Override
    public void onClick(DialogInterface dlg, int btn) {
        Bitmap bitmap = BrowserWebView.captureBitmap(view);
        if (bitmap == null) {
            return;
        }
        if (BrowserWebView.lastUrl != null) {
            try {
                new File(BrowserWebView.lastUrl).delete();
            } catch (Exception e) {
                // the previous screenshot may already be gone
            }
        }
        // The random int can be negative, giving names such as screenshot-42.jpg.
        int i = manager.random.nextInt();
        BrowserWebView.lastUrl = IconsTabManager.iconsCacheDir + "/" + "screenshot" + String.valueOf(i) + ".jpg";
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(BrowserWebView.lastUrl);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            // A failed write ends here without sharing, but lastUrl already names the new path.
            return;
        }
        String packageName = VelneNor.targetPackageName;
        Intent intentCreateShareIntent = manager.createShareIntent(packageName);
        File file = new File(BrowserWebView.lastUrl);
        manager.attachShareFile(intentCreateShareIntent, packageName, file);
        manager.shareWithFacebookWarning(intentCreateShareIntent, packageName, "screenshot", false, false);
    }
}

/*
 * Dialog button handler that captures the web view as a bitmap and opens it in the host's image
 * editor. It then returns the keyboard to its main input view and logs the event.
 */
package app.emoji.picker;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import support.util.ScreenUtils;

import com.velnenor.VelneNor;
import com.velnenor.keyboards.b.BrowserWebView;

public final class WebScreenshotListener implements DialogInterface.OnClickListener {
    public final WebView webView;
    public final IconsTabManager host;
    public WebScreenshotListener(WebView webView, IconsTabManager iconsTabManager) {
        this.webView = webView;
        this.host = iconsTabManager;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        Bitmap screenshot = BrowserWebView.captureBitmap(this.webView);
        // When capture fails it returns early, leaving the tab icon, the editor and the input view
        // as they were.
        if (screenshot == null) {
            return;
        }
        this.host.keyboard.getKeyboardView().setTabIcon("internet.png", "tab_google_images");
        IconsTabManager iconsTabManager = this.host;
        iconsTabManager.imageEditor.setVisibility(View.VISIBLE);
        iconsTabManager.imageEditor.setImage(screenshot, "screenshot", false);
        VelneNor velneNor = iconsTabManager.keyboard;
        velneNor.setInputView(velneNor.getMainInputView());
        ScreenUtils.logEvent("WebEditScreen", "WebEditScreen", "WebEditScreen");
    }
}

package keyboard.core.keyboards.tabs;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.velnenor.keyboards.b.BrowserWebView;

/**
 * Shows the page's loading progress in progressBarBrowser, and hides the bar when loading ends.
 */
public class BrowserChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;

    public BrowserChromeClient(BrowserWebView browser, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}

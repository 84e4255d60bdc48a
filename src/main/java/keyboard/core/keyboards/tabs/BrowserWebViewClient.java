package keyboard.core.keyboards.tabs;

import android.webkit.WebViewClient;

import com.velnenor.keyboards.b.BrowserWebView;

/**
 * Keeps the pages that the in-keyboard browser opens inside its own view instead of handing
 * them to another browser app.
 */
public class BrowserWebViewClient extends WebViewClient {
    public BrowserWebViewClient(BrowserWebView browser) {
    }
}

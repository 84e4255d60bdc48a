/*
 * Runs a WebView inside the keyboard's icons tab as an in-keyboard browser. setKeyboard must be
 * called after construction to install the web and chrome clients, the long-click listener and the
 * zoom, script and viewport settings. Static helpers load searches, capture the page as a bitmap
 * and share either the URL or a screenshot. The view reports itself as a text editor and caches
 * one InputConnection, so the keyboard can type into pages.
 */
package com.velnenor.keyboards.b;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import support.util.ScreenUtils;

import keyboard.core.keyboards.tabs.BrowserChromeClient;
import app.emoji.picker.BrowserLongClickListener;
import keyboard.core.keyboards.tabs.BrowserWebViewClient;
import app.emoji.picker.IconsTabManager;
import app.emoji.picker.ScreenshotSaveListener;
import app.emoji.picker.WebScreenshotListener;

import com.velnenor.VelneNor;
import com.menny.android.iconmekeyboard.R;

public class BrowserWebView extends WebView {
    /**
     * Set only by setKeyboard.
     */
    public VelneNor keyboard;
    /**
     * Created on the first onCreateInputConnection call and returned on every later call.
     */
    public InputConnection inputConnection = null;
    public static String lastUrl;

    /**
     * keyboard.iconsTabManager must be an IconsTabManager whose container holds progressBarBrowser;
     * otherwise the cast throws.
     */
    public void setKeyboard(VelneNor keyboard) {
        this.keyboard = keyboard;

        setWebViewClient(new BrowserWebViewClient(this));

        // The progress bar handed to the chrome client is found in the icons tab container.
        View tabContainer = ((IconsTabManager) keyboard.iconsTabManager).tabContainer;
        ProgressBar pb = tabContainer.findViewById(R.id.progressBarBrowser);
        setWebChromeClient(new BrowserChromeClient(this,pb));

        WebSettings webSettings =  getSettings();
        webSettings.setBuiltInZoomControls(true);

        // On versions after Honeycomb the on-screen zoom buttons are hidden while pinch zoom stays
        // on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        webSettings.setJavaScriptEnabled(true);
        setOnLongClickListener(new BrowserLongClickListener(this));

        // A wide viewport combined with overview mode fits the page's width to the view.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    public BrowserWebView(Context context) {
        super(context);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BrowserWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Deprecated
    public BrowserWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public void showShareDialog(IconsTabManager tabManager){
        String url = getUrl();
        // Image search result pages, detected by the tbm=isch or source=images query markers, get
        // a share-or-edit dialog backed by screenshot listeners. Any other page shares its URL as
        // plain text.
        if(url.contains("tbm=isch") || url.contains("source=images")){
            AlertDialog.Builder shareDialogBuilder = new AlertDialog.Builder(getContext());
            shareDialogBuilder.setCancelable(true);
            shareDialogBuilder.setTitle(R.string.aa_iconme_share_or_edit);

            shareDialogBuilder.setNegativeButton(R.string.aa_iconme_share, new ScreenshotSaveListener(this,tabManager));
            shareDialogBuilder.setPositiveButton(R.string.aa_iconme_edit_image, new WebScreenshotListener(this,tabManager));
            AlertDialog shareDialog = shareDialogBuilder.create();
            Window dialogWindow = shareDialog.getWindow();
            shareDialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // The dialog is bound to the WebView's window token as an attached dialog, so it can
            // show from inside the keyboard's window.
            layoutParams.token=BrowserWebView.this.getWindowToken();
            layoutParams.type= WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            shareDialog.show();
        }
        else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            // NEW_TASK lets the activity start from this non-activity context, and setPackage
            // limits delivery to the target package.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setPackage(VelneNor.targetPackageName);
            if (getContext() != null) {
                getContext().startActivity(shareIntent);
            }
        }
    }

    public static Bitmap captureBitmap(WebView webView) {
        // The drawing cache is turned on just long enough to read it.
        webView.setDrawingCacheEnabled(true);
        Bitmap bitmap = webView.getDrawingCache();
        if (bitmap == null) {
            webView.setDrawingCacheEnabled(false);
            Toast.makeText(webView.getContext(), webView.getContext().getResources().getString(R.string.aa_iconme_no_img_to_capture), Toast.LENGTH_SHORT).show();
            return null;
        }
        // The cache bitmap is copied before the cache is turned off, so the returned bitmap
        // outlives the cache.
        bitmap = Bitmap.createBitmap(bitmap);
        webView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * n selects the service: 0 Google search, 1 image search, 2 YouTube, 3 Google Translate, 4
     * Google Maps. filterChoice is appended to the chosen prefix as given.
     */
    public static void launchSearch(WebView webView, int n, String filterChoice, boolean inBang, IconsTabManager iconsTabManager) {
        String moduleName = "";
        String moduleSearch = "";
        switch (n) {
            case 0: {
                moduleName = "Search";
                moduleSearch = "https://www.google.com/search?q=";
                break;
            }
            case 1: {
                moduleName = "Images";
                moduleSearch = "https://www.google.com/search?espv=1&tbm=isch&q=";
                break;
            }
            case 2: {
                moduleName = "Videos";
                moduleSearch = "https://www.youtube.com/results?search_query=";
                break;
            }
            case 3: {
                moduleName = "Translate";
                moduleSearch = "https://translate.google.com/#auto/en/";
                break;
            }
            case 4: {
                moduleName = "Maps";
                moduleSearch = "https://www.google.com/maps/place/";
                break;
            }
        }
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(moduleSearch + filterChoice);
        iconsTabManager.restoreKeyboardInTab();
        // Example: n 1 with inBang true logs the event name Web Images in.
        moduleName = "Web " + moduleName + (inBang ? " in" : " out");
        ScreenUtils.logEvent(moduleName, moduleName, "Web");
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reporting itself as a text editor lets the input method connect to this view.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        if(inputConnection == null) {
            inputConnection = super.onCreateInputConnection(outAttrs);
        }
        return inputConnection;
    }
}

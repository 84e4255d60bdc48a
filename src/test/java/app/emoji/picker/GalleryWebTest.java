/*
 * Robolectric tests of the gallery and web-search tabs of IconsTabManager, built through a
 * KeyboardTestHost whose editor reports com.example.chat. The gallery tests insert JPEG rows into
 * the emulated media store with addImage. loadedThumbs then waits for the adapter's load task and
 * reads back the thumbnail ids it holds. clickShare presses the newest dialog's negative button.
 * The search tests drive the browser view through its shadow, checking the loaded URLs, the
 * progress bar, when the share button shows, and the two screenshot listeners.
 */
package app.emoji.picker;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.emoji.picker.imageeditor.GalleryThumb;
import app.emoji.picker.imageeditor.GalleryThumbView;

import com.menny.android.iconmekeyboard.R;
import com.velnenor.KeyboardTestHost;
import com.velnenor.keyboards.b.BrowserWebView;
import com.velnenor.keyboards.b.PermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GalleryWebTest {
    Application app = RuntimeEnvironment.getApplication();
    IconsTabManager tabs;

    @Before
    public void setUp() {
        // Each test gets a fresh host; its package name is the one expected later as the target of
        // the text share.
        tabs = (IconsTabManager) new KeyboardTestHost("com.example.chat").service.iconsTabManager;
    }

    /**
     * Writes an 8x6 JPEG named after dateAdded into the cache dir and inserts a media row pointing
     * at it. The row also carries date_added and orientation, and the method returns the row's
     * Uri; dateAdded values must differ or files overwrite each other.
     */
    Uri addImage(long dateAdded, int orientation) throws Exception {
        File file = new File(app.getCacheDir(), dateAdded + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("date_added", dateAdded);
        values.put("orientation", orientation);
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    long[] loadedThumbs() throws Exception {
        // The first idle lets the adapter start its task, get waits up to 10 s for it, and the
        // second idle runs any main-thread work left once it ends.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.galleryAdapter.loadTask.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        long[] ids = new long[tabs.galleryAdapter.getCount()];
        for (int i = 0; i < ids.length; i++) ids[i] = ((GalleryThumb) tabs.galleryAdapter.items.get(i)).thumbnailId;
        return ids;
    }

    void clickShare() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryWithoutPermissionOpensPermissionActivityAndReturnsToKeyboard() {
        // Without the permission, selecting the gallery tab starts PermissionActivity and takes
        // the tab container off the window.
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE);
        tabs.showTab("tab_suggest");
        tabs.tabHost.setCurrentTabByTag("tab_gallery");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNull(tabs.tabContainer.getParent());
        // The captured intent launches the activity, which asks for the storage permission; a
        // grant result of 0 (PackageManager.PERMISSION_GRANTED) makes it finish.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(1, new String[]{READ_EXTERNAL_STORAGE}, new int[]{0});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryStreamsNewestFirstSharesTappedImageAndTrimsOnShorterReload() throws Exception {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // Rows get ids 1, 2 and 3 in insertion order, with dates 100, 300 and 200; newest first by
        // date_added gives 2, 3, 1.
        addImage(100, 0);
        Uri middle = addImage(300, 90);
        addImage(200, 0);
        tabs.showTab("tab_gallery");
        assertArrayEquals(new long[]{2, 3, 1}, loadedThumbs());
        GalleryThumbView cell = (GalleryThumbView) tabs.galleryAdapter.getView(0, null, tabs.galleryGridView);
        // Cell 0 is the date-300 row, inserted with orientation 90.
        assertEquals(90, cell.thumb.orientation);
        assertNotNull(cell.getDrawable());
        cell.performClick();
        clickShare();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // After the middle row is removed, the reload must shrink the list to 3, 1 and keep no
        // stale entry.
        app.getContentResolver().delete(middle, null, null);
        tabs.galleryAdapter.reload();
        assertArrayEquals(new long[]{3, 1}, loadedThumbs());
    }

    @Test
    public void searchLoadsModeUrlProgressFollowsAndShareDependsOnPage() {
        tabs.showTab("tab_google_images");
        View share = tabs.tabContainer.findViewById(R.id.share_button);
        // No page has loaded yet, so share stays hidden.
        assertFalse(KeyboardTestHost.shown(share, tabs.tabContainer));
        tabs.selectedTextView.setText("owl");
        // Spinner position 1 is image search, hence tbm=isch in the expected URL.
        tabs.categorySpinner.setSelection(1);
        tabs.tabContainer.findViewById(R.id.search_button).performClick();
        ShadowWebView browser = shadowOf((WebView) tabs.browserView);
        assertEquals("https://www.google.com/search?espv=1&tbm=isch&q=owl", browser.getLastLoadedUrl());
        ProgressBar bar = tabs.tabContainer.findViewById(R.id.progressBarBrowser);
        // Progress is mirrored onto the bar, and 100 hides it.
        browser.getWebChromeClient().onProgressChanged(tabs.browserView, 40);
        assertEquals(40, bar.getProgress());
        browser.getWebChromeClient().onProgressChanged(tabs.browserView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // The long click is consumed and brings up the share button.
        assertTrue(browser.getOnLongClickListener().onLongClick(tabs.browserView));
        assertTrue(KeyboardTestHost.shown(share, tabs.tabContainer));

        share.performClick();
        assertEquals(app.getString(R.string.aa_iconme_edit_image),
                ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // getDrawingCache is overridden to return a 40x30 bitmap, so both listeners have a
        // screenshot to work on.
        WebView page = new WebView(app) {
            @Override
            public Bitmap getDrawingCache() {
                return Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            }
        };
        // The save listener writes the file whose path lands in BrowserWebView.lastUrl and starts
        // a JPEG share; the screenshot listener opens the image editor instead.
        new ScreenshotSaveListener(page, tabs).onClick(null, 0);
        assertEquals("image/jpeg", shadowOf(app).getNextStartedActivity().getType());
        assertTrue(new File(BrowserWebView.lastUrl).length() > 0);
        new WebScreenshotListener(page, tabs).onClick(null, 0);
        assertEquals(View.VISIBLE, tabs.imageEditor.getVisibility());

        // On a plain page share sends the URL as text, addressed to the host app's package.
        tabs.browserView.loadUrl("https://example.com/");
        share.performClick();
        Intent text = shadowOf(app).getNextStartedActivity();
        assertEquals("https://example.com/", text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.example.chat", text.getPackage());
    }

    @Test
    public void eachModeHasItsSearchUrl() {
        // Index equals mode, 0 to 4; the query is appended to each prefix unchanged.
        String[] urls = {"https://www.google.com/search?q=", "https://www.google.com/search?espv=1&tbm=isch&q=",
                "https://www.youtube.com/results?search_query=", "https://translate.google.com/#auto/en/",
                "https://www.google.com/maps/place/"};
        for (int mode = 0; mode < 5; mode++) {
            BrowserWebView.launchSearch(tabs.browserView, mode, "owl", true, tabs);
            assertEquals(urls[mode] + "owl", shadowOf((WebView) tabs.browserView).getLastLoadedUrl());
        }
    }
}

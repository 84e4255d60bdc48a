package app.emoji.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import app.emoji.picker.imageeditor.GalleryThumb;
import app.emoji.picker.imageeditor.GalleryThumbView;

import com.android.providers.media.MediaProvider;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GalleryWebTest {
    Application app;
    KeyboardTestHost host;
    IconsTabManager tabs;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        app = RuntimeEnvironment.getApplication();
        host = new KeyboardTestHost("com.example.chat");
        tabs = (IconsTabManager) host.service.iconsTabManager;
    }

    Uri addImage(long dateAdded, int orientation) throws Exception {
        File file = new File(app.getCacheDir(), "img" + dateAdded + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("date_added", dateAdded);
        values.put("orientation", orientation);
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    void awaitGallery() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        tabs.galleryTab.loadTask.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    long[] shownThumbs() {
        long[] ids = new long[tabs.galleryTab.getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((GalleryThumb) tabs.galleryTab.items.get(i)).thumbnailId;
        }
        return ids;
    }

    @Test
    public void galleryTabWithoutPermissionOpensPermissionActivityAndReturnsToKeyboard() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tabs.showTab("tab_suggest");
        tabs.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        assertNull(tabs.tabContainer.getParent());
        assertNotNull(host.service.getInputViewContainer().getParent());

        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, started).setup();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        controller.get().onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void galleryShowsNewestImagesFirstAndSharesTappedOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        addImage(100, 0);
        addImage(300, 90);
        addImage(200, 0);
        tabs.showTab("tab_gallery");
        awaitGallery();
        assertArrayEquals(new long[]{2, 3, 1}, shownThumbs());
        assertEquals(90, ((GalleryThumb) tabs.galleryTab.items.get(0)).orientation);

        GalleryThumbView cell = (GalleryThumbView) tabs.galleryTab.getView(0, null, tabs.galleryGridView);
        assertEquals(Uri.parse("content://media/external/images/thumbnails/2"), cell.getTag(R.string.tagIDForGallery));
        assertNotNull(cell.getDrawable());
        cell.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.example.chat", share.getPackage());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shorterReloadDropsLeftoverItems() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        addImage(100, 0);
        Uri second = addImage(200, 0);
        tabs.showTab("tab_gallery");
        awaitGallery();
        assertEquals(2, tabs.galleryTab.getCount());
        app.getContentResolver().delete(second, null, null);
        tabs.galleryTab.reload();
        awaitGallery();
        assertArrayEquals(new long[]{1}, shownThumbs());
    }

    static void assertArrayEquals(long[] expected, long[] actual) {
        org.junit.Assert.assertArrayEquals(expected, actual);
    }

    @Test
    public void searchButtonLoadsModeUrlAndProgressBarFollowsPage() {
        tabs.showTab("tab_google_images");
        tabs.selectedTextView.setText("cats");
        tabs.categorySpinner.setSelection(1);
        tabs.tabContainer.findViewById(R.id.search_button).performClick();
        ShadowWebView browser = shadowOf((android.webkit.WebView) tabs.browserView);
        assertEquals("https://www.google.com/search?espv=1&tbm=isch&q=cats", browser.getLastLoadedUrl());
        assertEquals(View.VISIBLE, tabs.contentView.getVisibility());
        android.widget.ProgressBar bar = tabs.tabContainer.findViewById(R.id.progressBarBrowser);
        browser.getWebChromeClient().onProgressChanged(tabs.browserView, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        browser.getWebChromeClient().onProgressChanged(tabs.browserView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(tabs.browserView.performLongClick());
    }

    @Test
    public void eachModeLoadsItsOwnSearchUrl() {
        String[] prefixes = {"https://www.google.com/search?q=", "https://www.google.com/search?espv=1&tbm=isch&q=",
                "https://www.youtube.com/results?search_query=", "https://translate.google.com/#auto/en/",
                "https://www.google.com/maps/place/"};
        for (int mode = 0; mode < 5; mode++) {
            BrowserWebView.launchSearch(tabs.browserView, mode, "owl", true, tabs);
            assertEquals(prefixes[mode] + "owl", shadowOf((android.webkit.WebView) tabs.browserView).getLastLoadedUrl());
        }
    }

    @Test
    public void shareOnImageSearchOffersScreenshotElsewhereSendsUrl() {
        tabs.showTab("tab_google_images");
        host.layout();
        tabs.browserView.loadUrl("https://www.google.com/search?espv=1&tbm=isch&q=owl");
        tabs.tabContainer.findViewById(R.id.share_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent screenshot = shadowOf(app).getNextStartedActivity();
        assertEquals("image/jpeg", screenshot.getType());
        assertTrue(new File(BrowserWebView.lastUrl).length() > 0);

        tabs.browserView.loadUrl("https://example.com/page");
        tabs.tabContainer.findViewById(R.id.share_button).performClick();
        Intent text = shadowOf(app).getNextStartedActivity();
        assertEquals("text/plain", text.getType());
        assertEquals("https://example.com/page", text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.example.chat", text.getPackage());
    }
}

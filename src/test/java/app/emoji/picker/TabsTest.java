package app.emoji.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velnenor.KeyboardTestHost;
import com.velnenor.keyboards.b.PurchaseActivity;
import com.menny.android.iconmekeyboard.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    static IconsTabManager tabs(KeyboardTestHost host) {
        return (IconsTabManager) host.service.iconsTabManager;
    }

    /** Dialog buttons act through the main looper. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @After
    public void notPremium() {
        PurchaseActivity.isPremium = false;
    }

    @Test
    public void tabKeyOpensTabsWithEditorTextAndEachTabHighlightsItsLabel() {
        KeyboardTestHost host = new KeyboardTestHost();
        IconsTabManager tabs = tabs(host);
        host.editText.setText("  just words  ");
        host.editText.setSelection(7, 12);
        host.tap(-20);
        assertNotNull(tabs.tabContainer.getParent());
        assertNull(host.inputView.getParent());
        assertEquals("words", tabs.selectedTextView.getText().toString());
        assertEquals(View.VISIBLE, tabs.emptyHintView.getVisibility());

        tabs.tabHost.setCurrentTabByTag("tab_google_images");
        for (String tag : new String[] {"tab_suggest", "tab_gallery", "tab_google_images", "tab_emojis"}) {
            TextView label = (TextView) shadowOf(shadowOf(tabs.tabHost).getSpecByTag(tag)).getIndicatorAsView();
            boolean open = tag.equals("tab_google_images");
            assertEquals(open ? 0xFF0082FC : 0xFF1C1C1C, ((ColorDrawable) label.getBackground()).getColor());
            assertEquals(open ? Color.WHITE : 0xFF9E9E9E, label.getCurrentTextColor());
        }
        assertEquals("tab_google_images", host.keyboardView.tabTag);

        tabs.tabContainer.findViewById(R.id.back_to_keyboard).performClick();
        assertNotNull(host.inputView.getParent());
        host.editText.setSelection(3);
        host.tap(-20);
        assertEquals("just words", tabs.selectedTextView.getText().toString());
    }

    @Test
    public void typedWordsPutTheirIconsFirstInTheSuggestGrid() {
        KeyboardTestHost host = new KeyboardTestHost();
        IconsTabManager tabs = tabs(host);
        host.type("my cat ");
        assertEquals(Arrays.asList("icons/cat.png"), tabs.recentWords.items);
        host.type("love ");
        assertEquals(Arrays.asList("icons/love.png", "icons/cat.png"), tabs.recentWords.items);
        assertEquals("tab_suggest", host.keyboardView.tabTag);

        host.tap(-20);
        assertEquals(View.GONE, tabs.emptyHintView.getVisibility());
        ArrayList emoticons = (ArrayList) tabs.categoryToIconNames.get("emoticon");
        assertEquals(2 + emoticons.size(), tabs.iconsAdapter.getCount());
        assertEquals("icons/love.png", ((UrlHolder) tabs.iconsAdapter.getView(0, null, tabs.iconsGridView)).getMyUrl());
        assertEquals(emoticons.get(0), ((UrlHolder) tabs.iconsAdapter.getView(2, null, tabs.iconsGridView)).getMyUrl());
    }

    @Test
    public void suggestionsMoveToTheFrontWithoutDuplicatesAndAtMost150() {
        IconsTabManager tabs = tabs(new KeyboardTestHost());
        LinkedList phases = new LinkedList();
        for (int i = 0; i < 160; i++) {
            tabs.phaseToTerms.put("p" + i, new ArrayList(Arrays.asList("t" + i)));
            tabs.termToIconNames.put("t" + i, new ArrayList(Arrays.asList("i" + i)));
            phases.add("p" + i);
        }
        tabs.showSuggestions(phases);
        assertEquals(150, tabs.recentWords.items.size());
        assertEquals("i0", tabs.recentWords.items.get(0));
        assertEquals("i149", tabs.recentWords.items.get(149));
        tabs.showSuggestions(new LinkedList(Arrays.asList("p7", "nothing", "p0")));
        assertEquals(Arrays.asList("i7", "i0", "i1"), tabs.recentWords.items.subList(0, 3));
        assertEquals(150, tabs.recentWords.items.size());
        assertEquals(1, java.util.Collections.frequency(tabs.recentWords.items, "i7"));
    }

    @Test
    public void tappedIconSharesAsJpegToTheTypedIntoAppOrOpensInTheEditor() throws Exception {
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), chat);
        KeyboardTestHost host = new KeyboardTestHost();
        IconsTabManager tabs = tabs(host);
        host.type("my cat ");
        host.tap(-20);
        tabs.iconsAdapter.getView(0, null, tabs.iconsGridView).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);

        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals("com.example.chat", share.getPackage());
        assertFalse(share.hasExtra("sms_body"));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.velnenor.fileprovider.com.menny.android.iconmekeyboard/external_cache/iconscache/aaafile_to_share.jpg", uri.toString());
        assertNotNull(BitmapFactory.decodeStream(host.service.getContentResolver().openInputStream(uri)));

        tabs.iconsAdapter.getView(0, null, tabs.iconsGridView).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, tabs.imageEditor.getVisibility());
        assertNotNull(host.inputView.getParent());
        assertEquals("icons/cat.png", tabs.imageEditor.mShareWith);
    }

    @Test
    public void messagingAppsGetTheEditorTextAsSmsBody() {
        KeyboardTestHost host = new KeyboardTestHost();
        IconsTabManager tabs = tabs(host);
        host.editText.setText("see you");
        File file = new File(IconsTabManager.iconsCacheDir, "x.jpg");
        Intent sms = new Intent(Intent.ACTION_SEND);
        tabs.attachShareFile(sms, "com.android.mms", file);
        assertEquals("see you", sms.getStringExtra("sms_body"));
        Intent other = new Intent(Intent.ACTION_SEND);
        tabs.attachShareFile(other, "com.example.chat", file);
        assertFalse(other.hasExtra("sms_body"));
    }

    @Test
    public void facebookWithoutMessengerWarnsOnceBeforeSharing() {
        IconsTabManager tabs = tabs(new KeyboardTestHost("com.facebook.katana"));
        tabs.shareWithFacebookWarning(new Intent(Intent.ACTION_SEND), "com.facebook.katana", "icons/cat.png", true, false);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Facebook", shadowOf(warning).getTitle().toString());
        assertNull(nextStarted());
        click(warning, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_SEND, nextStarted().getAction());

        tabs.shareWithFacebookWarning(new Intent(Intent.ACTION_SEND), "com.facebook.katana", "icons/cat.png", true, false);
        assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Intent.ACTION_SEND, nextStarted().getAction());
    }

    @Test
    public void adsAreRequestedAndShownUnlessAdFree() {
        KeyboardTestHost host = new KeyboardTestHost();
        IconsTabManager tabs = tabs(host);
        tabs.adLoaded = true;
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tabs.adLoaded);
        host.tap(-20);
        assertEquals(View.VISIBLE, tabs.adContainer.getVisibility());

        PurchaseActivity.isPremium = true;
        tabs.tabContainer.findViewById(R.id.back_to_keyboard).performClick();
        host.tap(-20);
        assertEquals(View.GONE, tabs.adContainer.getVisibility());
        tabs = tabs(new KeyboardTestHost());
        tabs.adLoaded = true;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.adLoaded);
    }
}

/*
 * Robolectric tests of IconsTabManager's tab bar and the icon sharing around it. start builds a
 * KeyboardTestHost for a package and picks up its tab manager; click presses a dialog button and
 * drains the main looper, and started pops the next started activity. Tests cover opening the tabs
 * with the editor's text, the recent-icons list fed by typed words, sharing or editing a tapped
 * icon, the Facebook warning and ads. PurchaseActivity.isPremium is static, so the @After resets
 * it before the next test.
 */
package app.emoji.picker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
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
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    KeyboardTestHost host;
    IconsTabManager tabs;

    void start(String pkg) {
        host = new KeyboardTestHost(pkg);
        tabs = (IconsTabManager) host.service.iconsTabManager;
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads the indicator of the tab spec with that tag; its background must be a ColorDrawable or
     * the cast fails.
     */
    int labelColor(String tag) {
        TextView label = (TextView) shadowOf(shadowOf(tabs.tabHost).getSpecByTag(tag)).getIndicatorAsView();
        return ((ColorDrawable) label.getBackground()).getColor();
    }

    @After
    public void notPremium() {
        PurchaseActivity.isPremium = false;
    }

    @Test
    public void tabKeyShowsTabsWithEditorTextAndHighlightsTheOpenTab() {
        start("com.example.chat");
        // In "  just words  " the range 7 to 12 is "words", which becomes the tab's text.
        host.editText.setText("  just words  ");
        host.editText.setSelection(7, 12);
        host.tap(-20);
        // The tabs replace the keyboard: the input view is detached and the tab container
        // attached.
        assertNull(host.inputView.getParent());
        assertNotNull(tabs.tabContainer.getParent());
        assertEquals("words", tabs.selectedTextView.getText().toString());
        // Nothing has been typed yet, so the empty hint shows.
        assertEquals(View.VISIBLE, tabs.emptyHintView.getVisibility());
        tabs.tabHost.setCurrentTabByTag("tab_google_images");
        assertEquals(0xFF0082FC, labelColor("tab_google_images"));
        // ANDing the three unselected labels gives 0xFF1C1C1C, which holds when each of them
        // carries that colour.
        assertEquals(0xFF1C1C1C, labelColor("tab_suggest") & labelColor("tab_emojis") & labelColor("tab_gallery"));
        assertEquals("tab_google_images", host.keyboardView.tabTag);
        // Back to keyboard reattaches the input view. With only a cursor and no selection, the
        // next open shows the whole trimmed text.
        tabs.tabContainer.findViewById(R.id.back_to_keyboard).performClick();
        assertNotNull(host.inputView.getParent());
        host.editText.setSelection(3);
        host.tap(-20);
        assertEquals("just words", tabs.selectedTextView.getText().toString());
    }

    @Test
    public void typedWordsPutTheirIconsFirstInTheSuggestGrid() {
        start("com.example.chat");
        Object icon = host.keyboardView.tabIcon;
        // "my" yields no icon; the newest word comes first, so love.png precedes cat.png, and the
        // keyboard's tab icon changes.
        host.type("my cat love ");
        assertEquals(Arrays.asList("love.png", "cat.png"), tabs.recentWords.items);
        assertNotSame(icon, host.keyboardView.tabIcon);
        host.tap(-20);
        assertEquals(View.GONE, tabs.emptyHintView.getVisibility());
        ArrayList emoticons = (ArrayList) tabs.categoryToIconNames.get("emoticon");
        // The suggest grid holds the 2 recent icons first, then every emoticon icon, so position 2
        // is the first emoticon.
        assertEquals(2 + emoticons.size(), tabs.iconsAdapter.getCount());
        assertEquals(emoticons.get(0), ((UrlHolder) tabs.iconsAdapter.getView(2, null, tabs.iconsGridView)).getMyUrl());
        // n-grams join only whole words: no empty word after a comma, nothing with the unfinished "ca"
        host.editText.setText("");
        host.type("hi, bob ca");
        // The TreeSet sorts the n-grams so the check does not depend on set order.
        assertEquals("[bob, hi, hi bob]", new TreeSet(host.service.textSuggester.previousNgrams).toString());
    }

    @Test
    public void recentIconsHaveNoDuplicatesAndAtMost150() {
        start("com.example.chat");
        LinkedList phases = new LinkedList();
        // 160 chains pN to tN to iN, ten more than the recent list keeps.
        for (int i = 0; i < 160; i++) {
            tabs.phaseToTerms.put("p" + i, new ArrayList(Arrays.asList("t" + i)));
            tabs.termToIconNames.put("t" + i, new ArrayList(Arrays.asList("i" + i)));
            phases.add("p" + i);
        }
        tabs.showSuggestions(phases);
        // After the first call the list is i0 to i149. This call puts i7 and i0 in front in that
        // order and drops the "none" phase, which maps to no term. The list then runs i7, i0, i1
        // to i6, i8 onward: still 150 entries with no duplicate, and i149 last.
        tabs.showSuggestions(new LinkedList(Arrays.asList("p7", "none", "p0")));
        assertEquals(150, tabs.recentWords.items.size());
        assertEquals("[i7, i0, i1]", tabs.recentWords.items.subList(0, 3).toString());
        assertEquals("i8", tabs.recentWords.items.get(8));
        assertEquals("i149", tabs.recentWords.items.get(149));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappedIconIsSharedToTheTypedIntoAppOrEdited() throws Exception {
        // A resolver for image/jpeg sends in com.android.mms lets the share go straight to the app
        // being typed into.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.android.mms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), chat);
        start("com.android.mms");
        // "my cat " leaves cat.png at position 0 of the suggest grid.
        host.type("my cat ");
        host.tap(-20);
        tabs.iconsAdapter.getView(0, null, tabs.iconsGridView).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        Intent share = started();
        assertEquals("image/jpeg", share.getType());
        assertEquals("com.android.mms", share.getPackage());
        // Only for this package does the share carry the typed text as sms_body; the
        // com.example.chat check below gets none.
        assertEquals("my cat ", share.getStringExtra("sms_body"));
        Intent other = new Intent();
        tabs.attachShareFile(other, "com.example.chat", new File(IconsTabManager.iconsCacheDir, "x"));
        assertFalse(other.hasExtra("sms_body"));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.velnenor.fileprovider.com.menny.android.iconmekeyboard/external_cache/iconscache/aaafile_to_share.jpg", uri.toString());
        Bitmap shared = BitmapFactory.decodeStream(host.service.getContentResolver().openInputStream(uri));
        // on this 1233x2673 screen: 1233 * 812 / 1080 wide, 2673 * 340 / 1920 high, the green disc whole and centred
        assertEquals(927, shared.getWidth());
        assertEquals(473, shared.getHeight());
        // Bounding box of clearly green pixels, starting from an inverted box so any hit shrinks
        // it.
        int left = 927, right = 0, top = 473, bottom = 0;
        for (int x = 0; x < 927; x++) for (int y = 0; y < 473; y++) {
            int p = shared.getPixel(x, y);
            if (Color.green(p) > 150 && Color.red(p) < 150) { left = Math.min(left, x); right = Math.max(right, x); top = Math.min(top, y); bottom = Math.max(bottom, y); }
        }
        // The centre must be within 3 px of 927 / 2 and 473 / 2, and width must equal height
        // within 3 px.
        assertEquals(463, (left + right) / 2, 3);
        assertEquals(236, (top + bottom) / 2, 3);
        assertEquals(right - left, bottom - top, 3);

        tabs.iconsAdapter.getView(0, null, tabs.iconsGridView).performClick();
        // The positive button opens the image editor and keeps the keyboard's input view attached.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, tabs.imageEditor.getVisibility());
        assertNotNull(host.inputView.getParent());
        tabs.imageEditor.findViewById(R.id.share_relative_layout_id).performClick();
        assertEquals("image/jpeg", started().getType());
        // an icon file that is gone offers nothing, and the tap is still reported
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        UrlImageView gone = new UrlImageView(host.service);
        gone.setMyUrl("/gone.png");
        tabs.onTabItemClicked("tab_suggest", gone);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("tab_suggest", host.keyboardView.tabTag);
    }

    @Test
    public void facebookWithoutMessengerWarnsOnlyOnce() {
        // Messenger is not installed here.
        start("com.facebook.katana");
        Intent intent = new Intent(Intent.ACTION_SEND).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The first share only shows the warning and starts nothing; its negative button then
        // starts the same intent.
        tabs.shareWithFacebookWarning(intent, "com.facebook.katana", "cat.png", true, false);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(started());
        click(warning, AlertDialog.BUTTON_NEGATIVE);
        assertSame(intent, started());
        // The second share starts the intent directly, with no new dialog.
        tabs.shareWithFacebookWarning(intent, "com.facebook.katana", "cat.png", true, false);
        assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
        assertSame(intent, started());
    }

    @Test
    public void adsAreRequestedAndShownUnlessAdFree() {
        start("com.example.chat");
        // After the looper runs, the manager's queued work must have set adLoaded back to false.
        tabs.adLoaded = true;
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tabs.adLoaded);
        host.tap(-20);
        assertEquals(View.VISIBLE, tabs.adContainer.getVisibility());
        // Once premium, the next open of the tabs hides the ad container.
        PurchaseActivity.isPremium = true;
        tabs.tabContainer.findViewById(R.id.back_to_keyboard).performClick();
        host.tap(-20);
        assertEquals(View.GONE, tabs.adContainer.getVisibility());
    }
}

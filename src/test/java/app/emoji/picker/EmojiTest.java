/*
 * Robolectric tests of the emoji panel. A KeyboardTestHost drives the keyboard service, and the
 * -20 key opens the icon tabs, whose emoji tab has a category strip and a grid that commit emoji
 * into the host EditText. The other two tests build the service directly. One checks that
 * EmojiPanelController follows its screen-percentage preference after construction. The other
 * checks that the shared emoji tree holds one entry per category emoji after two controllers are
 * built.
 */
package app.emoji.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.emojikit.core.EmojiManager;
import app.emojikit.core.model.EmojiCategory;

import com.velnenor.KeyboardTestHost;
import com.velnenor.VelneNor;
import com.menny.android.iconmekeyboard.AnyApplication;
import com.menny.android.iconmekeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

    @Test
    public void emojiTabCommitsAfterComposingWordAndBackspaceDeletesThroughOnKey() {
        KeyboardTestHost host = new KeyboardTestHost();
        // "hi" is left as composing text before the tabs open, so the grid click must commit after
        // it: every later expected text still starts with "hi".
        host.service.getCurrentInputConnection().setComposingText("hi", 1);
        host.tap(-20);
        IconsTabManager tabs = (IconsTabManager) host.service.iconsTabManager;
        tabs.tabHost.setCurrentTabByTag("tab_emojis");
        ViewGroup container = (ViewGroup) tabs.tabHost.getCurrentView();
        assertNotNull(container.findViewById(R.id.google_icons_ad_view));
        // The emoji tab's first child is the panel, whose child 0 is the category strip and child
        // 1 the emoji grid.
        ViewGroup panel = (ViewGroup) container.getChildAt(0);
        LinearLayout categories = (LinearLayout) panel.getChildAt(0);
        GridView grid = (GridView) panel.getChildAt(1);
        assertEquals(9, categories.getChildCount());
        assertEquals("\uD83D\uDE00", grid.getAdapter().getItem(0).toString());

        // A known icon is set first so the click below can be seen to replace it with a new
        // Bitmap.
        host.keyboardView.setTabIcon("happy-icon(1).png", "tab_suggest");
        Bitmap before = host.keyboardView.tabIcon;
        // A grid click commits the emoji, reports tab_emojis as the tab tag, and changes the
        // keyboard view's tab icon.
        grid.performItemClick(null, 1, 1);
        assertEquals("hi\uD83D\uDE03", host.text());
        assertEquals("tab_emojis", host.keyboardView.tabTag);
        assertNotSame(before, host.keyboardView.tabIcon);

        categories.getChildAt(7).performClick();
        grid.performItemClick(null, 4, 4);
        assertEquals("hi\uD83D\uDE03\uD83C\uDDFA\uD83C\uDDF8", host.text());
        // The x goes straight into the EditText; strip child 8 then works as backspace through the
        // service's key handling and removes it, leaving the earlier emoji intact.
        host.editText.append("x");
        categories.getChildAt(8).performClick();
        assertEquals("hi\uD83D\uDE03\uD83C\uDDFA\uD83C\uDDF8", host.text());
    }

    @Test
    public void screenSizeSettingReachesPercentageAlsoWhenChanged() {
        VelneNor service = Robolectric.buildService(VelneNor.class).create().get();
        EmojiPanelController controller = new EmojiPanelController(service, service, false);
        // With no stored value the percentage reads as 50.
        assertEquals(50, controller.emojiScreenPercentage);
        // Written after the controller exists, so 80 showing up proves the value is read live and
        // not only at construction.
        AnyApplication.getSettings(service).preferences.edit()
                .putInt(service.getString(R.string.emojis_screen_precentage_int), 80).commit();
        assertEquals(80, controller.emojiScreenPercentage);
    }

    @Test
    public void treeRebuiltOncePerControllerAndClickWithoutConnectionDropped() {
        VelneNor service = Robolectric.buildService(VelneNor.class).create().get();
        // A throwaway first controller; the size check below fails if a second construction
        // appends the tree again.
        new EmojiPanelController(service, service, false);
        EmojiPanelController controller = new EmojiPanelController(service, service, false);
        int count = 0;
        for (EmojiCategory category : EmojiManager.INSTANCE.categories) count += category.getEmojis().length;
        assertEquals(count, EmojiManager.INSTANCE.emojiTree.size());

        // no input started: no connection, and no keyboard view either
        controller.onEmojiClick(EmojiManager.INSTANCE.emojiTree.get(0), true, false);
        // Both calls must return without throwing; the test has no other assertion here.
        controller.onBackspaceClick(null);
    }
}

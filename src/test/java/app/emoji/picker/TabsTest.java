package app.emoji.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.velnenor.KeyboardTestHost;
import com.menny.android.iconmekeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    static IconsTabManager tabs(KeyboardTestHost host) {
        return (IconsTabManager) host.service.iconsTabManager;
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
}

package app.emoji.picker;

import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TextView;

import com.velnenor.keyboards.views.AnyKeyboardView;

/**
 * Restyles the four tab labels when the tab changes, and sets the matching tab icon on the
 * keyboard view when one exists.
 */
public class TabChangeListener implements TabHost.OnTabChangeListener {
    public final int activeBackground;
    public final int activeTextColor;
    public final int inactiveBackground;
    public final IconsTabManager host;
    public final TextView googleTab;
    public final TextView galleryTab;
    public final TextView emojiTab;
    public final TextView suggestTab;

    /**
     * Arguments are not in field order: suggest, text colour, emoji, google, inactive background,
     * gallery, active background.
     */
    public TabChangeListener(IconsTabManager iconsTabManagerActivity, TextView textView, int i, TextView textView2, TextView textView3, int i2, TextView textView4, int i3) {
        this.host = iconsTabManagerActivity;
        this.suggestTab = textView;
        this.activeTextColor = i;
        this.emojiTab = textView2;
        this.googleTab = textView3;
        this.inactiveBackground = i2;
        this.galleryTab = textView4;
        this.activeBackground = i3;
    }

    @Override
    public void onTabChanged(String str) {
        int tabIndex;
        // suggest maps to 0, gallery to 1, google images to 2 and emojis to 3. Any other tag gives
        // -1, which matches no case, so nothing changes.
        switch (str) {
            case "tab_suggest":
                tabIndex = 0;
                break;
            case "tab_emojis":
                tabIndex = 3;
                break;
            case "tab_google_images":
                tabIndex = 2;
                break;
            case "tab_gallery":
                tabIndex = 1;
                break;
            default:
                tabIndex = -1;
                break;
        }
        switch (tabIndex) {
            // Tab 0 gives the emojiTab label white text and the active background. The other
            // labels get activeTextColor text and the inactive background.
            case 0:
                this.suggestTab.setTextColor(this.activeTextColor);
                this.emojiTab.setTextColor(Color.WHITE);
                this.googleTab.setTextColor(this.activeTextColor);
                this.suggestTab.setBackgroundColor(this.inactiveBackground);
                this.galleryTab.setBackgroundColor(this.inactiveBackground);
                this.galleryTab.setTextColor(this.activeTextColor);
                this.emojiTab.setBackgroundColor(this.activeBackground);
                this.googleTab.setBackgroundColor(this.inactiveBackground);
                // Colours change even when no keyboard view exists; only the icon is skipped.
                if (this.host.keyboard.getKeyboardView() != null) {
                    ((AnyKeyboardView) this.host.keyboard.getKeyboardView()).setTabIcon("happy-icon(1).png", "tab_suggest");
                    break;
                }
                break;
            case 1:
                // A true result means styling and loading are skipped entirely on this call.
                if (this.host.requestStoragePermission()) {
                    return;
                }
                this.suggestTab.setTextColor(this.activeTextColor);
                this.emojiTab.setTextColor(this.activeTextColor);
                this.googleTab.setTextColor(this.activeTextColor);
                this.suggestTab.setBackgroundColor(this.inactiveBackground);
                this.galleryTab.setBackgroundColor(this.activeBackground);
                this.galleryTab.setTextColor(Color.WHITE);
                this.emojiTab.setBackgroundColor(this.inactiveBackground);
                this.googleTab.setBackgroundColor(this.inactiveBackground);
                if (this.host.keyboard.getKeyboardView() != null) {
                    ((AnyKeyboardView) this.host.keyboard.getKeyboardView()).setTabIcon("photos-icon(1).png", "tab_gallery");
                }
                // Reload is skipped only when more than one load is counted. Otherwise reload
                // cancels any running task and starts a fresh one.
                if (this.host.galleryTab.loadingCount > 1) {
                    break;
                }
                this.host.galleryTab.reload();
                break;
            // Tab 2 highlights the suggestTab label.
            case 2:
                this.suggestTab.setTextColor(Color.WHITE);
                this.emojiTab.setTextColor(this.activeTextColor);
                this.googleTab.setTextColor(this.activeTextColor);
                this.suggestTab.setBackgroundColor(this.activeBackground);
                this.galleryTab.setBackgroundColor(this.inactiveBackground);
                this.galleryTab.setTextColor(this.activeTextColor);
                this.emojiTab.setBackgroundColor(this.inactiveBackground);
                this.googleTab.setBackgroundColor(this.inactiveBackground);
                if (this.host.keyboard.getKeyboardView() != null) {
                    ((AnyKeyboardView) this.host.keyboard.getKeyboardView()).setTabIcon("internet.png", "tab_google_images");
                    break;
                }
                break;
            // Tab 3 highlights the googleTab label.
            case 3:
                this.suggestTab.setTextColor(this.activeTextColor);
                this.emojiTab.setTextColor(this.activeTextColor);
                this.googleTab.setTextColor(Color.WHITE);
                this.suggestTab.setBackgroundColor(this.inactiveBackground);
                this.galleryTab.setBackgroundColor(this.inactiveBackground);
                this.galleryTab.setTextColor(this.activeTextColor);
                this.emojiTab.setBackgroundColor(this.inactiveBackground);
                this.googleTab.setBackgroundColor(this.activeBackground);
                if (this.host.keyboard.getKeyboardView() != null) {
                    ((AnyKeyboardView) this.host.keyboard.getKeyboardView()).setTabIcon("emoji_1f603.png", "tab_emojis");
                    break;
                }
                break;
        }
    }
}

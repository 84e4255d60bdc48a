/*
 * Restyles four tab labels when the tab host switches tab. The selected label gets white text and
 * the active background, and every other label gets the inactive colours. The tab id is first
 * mapped to an index. Each case then also sets the keyboard view's tab icon when that view exists.
 * The gallery case first asks the host for storage permission and may start a gallery reload.
 */
package app.emoji.picker;

import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TextView;

public class TabChangeListener implements TabHost.OnTabChangeListener {
    /**
     * Applied through setBackgroundColor and setTextColor, so these are ARGB colour values, not
     * resource ids.
     */
    public final int activeBackground;
    public final int inactiveTextColor;
    public final int inactiveBackground;
    /**
     * Supplies the keyboard view, the permission request and the gallery adapter that the cases
     * use.
     */
    public final IconsTabManager host;
    public final TextView emojiLabel;
    public final TextView galleryLabel;
    public final TextView suggestLabel;
    public final TextView webLabel;

    /**
     * Arguments are not in field order: web, inactive text colour, suggest, emoji, inactive
     * background, gallery, active background.
     */
    public TabChangeListener(IconsTabManager host, TextView webLabel, int inactiveTextColor, TextView suggestLabel, TextView emojiLabel, int inactiveBackground, TextView galleryLabel, int activeBackground) {
        this.host = host;
        this.webLabel = webLabel;
        this.inactiveTextColor = inactiveTextColor;
        this.suggestLabel = suggestLabel;
        this.emojiLabel = emojiLabel;
        this.inactiveBackground = inactiveBackground;
        this.galleryLabel = galleryLabel;
        this.activeBackground = activeBackground;
    }

    @Override
    public void onTabChanged(String tabId) {
        int tabIndex;
        // Index mapping: suggest 0, gallery 1, google images 2, emojis 3. Any other id maps to -1,
        // which matches no case, so unknown tabs change nothing.
        switch (tabId) {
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
            // Tab 0 gives suggestLabel white text and the active background. The other
            // labels get inactiveTextColor text and the inactive background.
            case 0:
                this.webLabel.setTextColor(this.inactiveTextColor);
                this.suggestLabel.setTextColor(Color.WHITE);
                this.emojiLabel.setTextColor(this.inactiveTextColor);
                this.webLabel.setBackgroundColor(this.inactiveBackground);
                this.galleryLabel.setBackgroundColor(this.inactiveBackground);
                this.galleryLabel.setTextColor(this.inactiveTextColor);
                this.suggestLabel.setBackgroundColor(this.activeBackground);
                this.emojiLabel.setBackgroundColor(this.inactiveBackground);
                // Without a keyboard view only the icon update is skipped; the label colours are
                // already applied.
                if (this.host.keyboard.getKeyboardView() != null) {
                    this.host.keyboard.getKeyboardView().setTabIcon("happy-icon(1).png", "tab_suggest");
                    break;
                }
                break;
            case 1:
                // When requestStoragePermission returns true the handler returns before any
                // restyling or reload, so the labels keep the previous tab's colours.
                if (this.host.requestStoragePermission()) {
                    return;
                }
                this.webLabel.setTextColor(this.inactiveTextColor);
                this.suggestLabel.setTextColor(this.inactiveTextColor);
                this.emojiLabel.setTextColor(this.inactiveTextColor);
                this.webLabel.setBackgroundColor(this.inactiveBackground);
                this.galleryLabel.setBackgroundColor(this.activeBackground);
                this.galleryLabel.setTextColor(Color.WHITE);
                this.suggestLabel.setBackgroundColor(this.inactiveBackground);
                this.emojiLabel.setBackgroundColor(this.inactiveBackground);
                if (this.host.keyboard.getKeyboardView() != null) {
                    // The gallery icon is set before the reload check, so it changes even when the
                    // reload is skipped.
                    this.host.keyboard.getKeyboardView().setTabIcon("photos-icon(1).png", "tab_gallery");
                }
                // Reload is skipped only when loadingCount exceeds 1; with 0 or 1 counted, reload
                // cancels any running task and starts a new one.
                if (this.host.galleryAdapter.loadingCount > 1) {
                    break;
                }
                this.host.galleryAdapter.reload();
                break;
            // Tab 2 highlights webLabel.
            case 2:
                this.webLabel.setTextColor(Color.WHITE);
                this.suggestLabel.setTextColor(this.inactiveTextColor);
                this.emojiLabel.setTextColor(this.inactiveTextColor);
                this.webLabel.setBackgroundColor(this.activeBackground);
                this.galleryLabel.setBackgroundColor(this.inactiveBackground);
                this.galleryLabel.setTextColor(this.inactiveTextColor);
                this.suggestLabel.setBackgroundColor(this.inactiveBackground);
                this.emojiLabel.setBackgroundColor(this.inactiveBackground);
                if (this.host.keyboard.getKeyboardView() != null) {
                    this.host.keyboard.getKeyboardView().setTabIcon("internet.png", "tab_google_images");
                    break;
                }
                break;
            // Tab 3 highlights emojiLabel.
            case 3:
                this.webLabel.setTextColor(this.inactiveTextColor);
                this.suggestLabel.setTextColor(this.inactiveTextColor);
                this.emojiLabel.setTextColor(Color.WHITE);
                this.webLabel.setBackgroundColor(this.inactiveBackground);
                this.galleryLabel.setBackgroundColor(this.inactiveBackground);
                this.galleryLabel.setTextColor(this.inactiveTextColor);
                this.suggestLabel.setBackgroundColor(this.inactiveBackground);
                this.emojiLabel.setBackgroundColor(this.activeBackground);
                if (this.host.keyboard.getKeyboardView() != null) {
                    this.host.keyboard.getKeyboardView().setTabIcon("emoji_1f603.png", "tab_emojis");
                    break;
                }
                break;
        }
    }
}

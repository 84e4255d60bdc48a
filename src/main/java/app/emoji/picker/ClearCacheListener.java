/*
 * Click handler that clears the host's web view cache, disk files included, when a web view
 * exists, then returns the keyboard to its main input view.
 */
package app.emoji.picker;

import android.view.View;

public class ClearCacheListener implements View.OnClickListener {
    public final IconsTabManager host;

    public ClearCacheListener(IconsTabManager iconsTabManager) {
        this.host = iconsTabManager;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.host.browserView != null) {
            this.host.browserView.clearCache(true);
        }
        this.host.keyboard.setInputView(this.host.keyboard.getMainInputView());
    }
}

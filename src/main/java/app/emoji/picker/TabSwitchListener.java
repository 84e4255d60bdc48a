/*
 * Click handler that opens the host browser view's share dialog, passing the second
 * IconsTabManager as the target; the clicked view is ignored.
 */
package app.emoji.picker;

import android.view.View;

public class TabSwitchListener implements View.OnClickListener {
    public final IconsTabManager host;
    public final IconsTabManager target;

    public TabSwitchListener(IconsTabManager iconsTabManagerActivity, IconsTabManager iconsTabManagerActivity2) {
        this.host = iconsTabManagerActivity;
        this.target = iconsTabManagerActivity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.host.browserView.showShareDialog(this.target);
    }
}

/*
 * Click handler that runs a web search in the host's browser view, using the host's text field as
 * the query and the spinner's selected position. It passes the second IconsTabManager along as the
 * target, then makes the host's contentView visible.
 */
package app.emoji.picker;

import android.view.View;

import com.velnenor.keyboards.b.BrowserWebView;

public class SearchClickListener implements View.OnClickListener {
    public final IconsTabManager host;
    public final IconsTabManager target;
    
    public SearchClickListener(IconsTabManager iconsTabManagerActivity, IconsTabManager iconsTabManagerActivity2) {
        this.host = iconsTabManagerActivity;
        this.target = iconsTabManagerActivity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String query = this.host.selectedTextView.getText().toString();
        int selectedItemPosition = this.host.categorySpinner.getSelectedItemPosition();
        BrowserWebView.launchSearch(this.host.browserView, selectedItemPosition, query, true, this.target);
        this.host.contentView.setVisibility(View.VISIBLE);
    }
}

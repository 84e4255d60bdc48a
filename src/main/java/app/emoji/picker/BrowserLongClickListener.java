/*
 * Consumes every long click by returning true; the browser view passed in is not kept.
 */
package app.emoji.picker;

import android.view.View;

import com.velnenor.keyboards.b.BrowserWebView;

public class BrowserLongClickListener implements View.OnLongClickListener {
    public BrowserLongClickListener(BrowserWebView browserView) {
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}

/*
 * Logs the click through AppLog's shared formatter and buffer, then reports it to the adapter's
 * IconsTabManager as a "tab_suggest" item click.
 */
package app.emoji.picker;

import android.util.Log;
import android.view.View;

import app.logging.AppLog;

public class SuggestClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public SuggestClickListener(ImageAdapter imageAdapter) {
        this.adapter = imageAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] args = new Object[0];
        String message = AppLog.formatter.format("item clicked from View", args).toString();
        AppLog.buffer.setLength(0);
        Log.i("ImageClick", message);
        AppLog.release();
        this.adapter.host.onTabItemClicked("tab_suggest", view);
    }
}

/* Stand-in for the emoji panel library's backspace click callback. */
package app.emojikit.core.listener;

import android.view.View;

public interface BackspaceClickListener {
    void onBackspaceClick(View view);
}

/*
 * Callback that fills a dialog builder for a given action code and key word.
 */
package app.ui;

import android.app.AlertDialog;

public interface DialogActionListener {
    void onDialogAction(AlertDialog.Builder builder, int which, Object key_word);
}

package app.ui;

import b.b.k.s;

/**
 * Called to configure the builder for dialog which before it is built.
 */
public interface DialogActionListener {
    void onDialogAction(s builder, int which, Object key_word);
}

package app.core.keyboards;

import app.core.ui.imageeditor.KeyboardActionListener;

/** A view in the input container that reports to the input method's action listener. */
public interface KeyboardView {
    void setOnKeyboardActionListener(KeyboardActionListener listener);
}

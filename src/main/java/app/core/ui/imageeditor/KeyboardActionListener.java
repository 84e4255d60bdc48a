package app.core.ui.imageeditor;

import app.ime.keyboards.Key;

/** What the keyboard views report to the input method: keys, texts and gestures. */
public interface KeyboardActionListener {
    void onKey(int primaryCode, Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI);

    void onText(CharSequence text);

    void onGestureStart(int x, int y, long eventTime);

    void onGestureMove(int x, int y, long eventTime);

    void onGestureKeyCommitted(int primaryCode, Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI);

    void commitGestureWords();

    boolean isLetterKeyAt(int x, int y);
}

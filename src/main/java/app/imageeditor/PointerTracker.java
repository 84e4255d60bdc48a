package app.imageeditor;

import app.ime.keyboards.Key;

import com.velnenor.keyboards.views.AnyKeyboardViewBase;

/**
 * Follows one finger on the keyboard view: the key it went down on and its last point. Its release
 * types that key unless a repeat, long press or gesture already handled it.
 */
public class PointerTracker {
    public final AnyKeyboardViewBase view;
    public final TouchPoint lastPoint = new TouchPoint();
    public boolean released = true;
    /** The key the finger went down on, -1 for none. */
    public int keyIndex = -1;
    /** Set once a repeat, long press or gesture has used the press, so the release types nothing. */
    public boolean handled;

    public PointerTracker(AnyKeyboardViewBase view) {
        this.view = view;
    }

    public Key getKeyAt(int index) {
        return index < 0 || index >= view.getKeyboard().keys.size()
                ? null : view.getKeyboard().keys.get(index);
    }

    public void downAt(int x, int y, long eventTime) {
        released = false;
        handled = false;
        lastPoint.set(x, y, eventTime);
        keyIndex = view.getKeyboard().getKeyIndex(x, y);
        Key key = getKeyAt(keyIndex);
        if (key != null) key.pressed = true;
    }

    public void releaseAt(int x, int y, long eventTime) {
        lastPoint.set(x, y, eventTime);
        view.repeatHandler.stopRepeat();
        Key key = getKeyAt(keyIndex);
        released = true;
        keyIndex = -1;
        if (key != null) {
            key.pressed = false;
            if (!handled) view.handleKey(view.getKeyboard().keyboardContext, key, true, this);
        }
        view.invalidate();
    }

    /** Ends the press without typing anything. */
    public void cancel() {
        view.repeatHandler.stopRepeat();
        Key key = getKeyAt(keyIndex);
        if (key != null) key.pressed = false;
        released = true;
        keyIndex = -1;
        view.invalidate();
    }

    /** Types the key at (x, y) again, if this finger still holds the key at keyIndex there. */
    public void repeatKeyAt(int keyIndex, int x, int y, long eventTime) {
        Key key = getKeyAt(view.getKeyboard().getKeyIndex(x, y));
        if (!released && keyIndex == this.keyIndex && key != null) {
            handled = true;
            view.handleKey(view.getKeyboard().keyboardContext, key, true, this);
        }
    }
}

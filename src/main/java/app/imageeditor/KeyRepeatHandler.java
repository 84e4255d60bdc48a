/*
 * Drives key auto-repeat on its thread's message queue. startRepeat posts a delayed message
 * carrying the key index and pointer. Each repeat message acts on the key and posts the next one
 * after the view's repeatInterval. stopRepeat removes pending repeat and long-press messages and
 * clears the repeating flag.
 */
package app.imageeditor;

import android.os.Handler;
import android.os.Message;

import app.ime.keyboards.Key;
import app.ime.keyboards.KeyboardKey;

import com.velnenor.keyboards.views.AnyKeyboardViewBase;

import java.lang.ref.WeakReference;

public class KeyRepeatHandler extends Handler {

    private static final int MSG_REPEAT = 3;
    private static final int MSG_LONGPRESS = 4;

    /**
     * Weak, so pending messages do not keep the keyboard view alive; once it is collected, each
     * message is dropped.
     */
    public final WeakReference view;
    public boolean repeating;

    public KeyRepeatHandler(AnyKeyboardViewBase view) {
        this.view = new WeakReference<AnyKeyboardViewBase>(view);
    }

    public void startRepeat(long delay, int keyIndex, PointerTracker pointer) {
        repeating = true;
        // arg1 carries the key index and obj the pointer, which handleMessage turns back into a
        // key.
        sendMessageDelayed(obtainMessage(MSG_REPEAT, keyIndex, 0, pointer), delay);
    }
    
    public void stopRepeat() {
        repeating = false;
        removeMessages(MSG_REPEAT);
        removeMessages(MSG_LONGPRESS);
    }

    @Override
    public void handleMessage(Message msg) {
        AnyKeyboardViewBase keyboardView = (AnyKeyboardViewBase) view.get();
        if (keyboardView == null) return;

        PointerTracker pointer = (PointerTracker)msg.obj;
        Key key = pointer.getKeyAt(msg.arg1);
        
        switch (msg.what) {
            case MSG_REPEAT:
                // Repeatable keyboard keys are handled directly; any other key is re-sent through
                // the pointer at the key's own x and y.
                if ((key != null) && (key instanceof KeyboardKey) &&
                        (((KeyboardKey)key).repeatable != 0)) {
                    keyboardView.handleKey(
                            keyboardView.getKeyboard().keyboardContext,
                            key, false, pointer);
                } else {
                    int index = msg.arg1;
                    key = pointer.getKeyAt(index);
                    if (key != null) {
                        pointer.repeatKeyAt(index, 
                                key.x,
                                key.y,
                                -1L);
                    }
                }

                long delay = keyboardView.repeatInterval;
                // Rescheduled after either branch, even when no key was found, so repeating goes
                // on until stopRepeat runs or the view is gone.
                startRepeat(delay, msg.arg1, pointer);
                break;
            case MSG_LONGPRESS:
                if (key != null) {
                    // The key is dispatched only when handleKey returns true.
                    if (keyboardView.handleKey(
                            keyboardView.getKeyboard().keyboardContext,
                            key, false, pointer)) {
                        keyboardView.actionDispatcher.dispatch(key);
                    }
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}

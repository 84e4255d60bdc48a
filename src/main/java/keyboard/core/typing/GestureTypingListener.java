package keyboard.core.typing;

import android.view.MotionEvent;

/**
 * The input method's gesture helper. The keyboard view hands it each touch event before its own
 * key handling; while it answers true the touch is a gesture, and the view cancels the key press
 * of that touch and sends no key for it.
 */
public interface GestureTypingListener {
    boolean onTouchEvent(MotionEvent event);
}

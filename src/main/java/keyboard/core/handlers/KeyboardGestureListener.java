package keyboard.core.handlers;

import android.view.MotionEvent;

import com.velnenor.ime.VelneNorWithGestureTyping;

import keyboard.core.typing.GestureTypingListener;

import support.util.ScreenUtils;

/**
 * Turns a touch that starts on a letter key and moves away from it into a gesture: start, every
 * move, and the word commit on release go to the input method.
 */
public class KeyboardGestureListener implements GestureTypingListener {
    /** How far, in dp, the finger moves from where it went down before the touch is a gesture. */
    public static final int GESTURE_START_DISTANCE_DP = 16;

    public final VelneNorWithGestureTyping ime;
    public boolean gestureCandidate;
    public boolean gesturing;
    public int downX;
    public int downY;
    public long downTime;

    public KeyboardGestureListener(VelneNorWithGestureTyping ime) {
        this.ime = ime;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gesturing = false;
                gestureCandidate = ime.isLetterKeyAt(x, y);
                downX = x;
                downY = y;
                downTime = event.getEventTime();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!gesturing && gestureCandidate) {
                    final int distance = ScreenUtils.dpToPx(GESTURE_START_DISTANCE_DP, ime);
                    if (Math.hypot(x - downX, y - downY) < distance) return false;
                    gesturing = true;
                    ime.onGestureStart(downX, downY, downTime);
                }
                if (gesturing) {
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        ime.onGestureMove((int) event.getHistoricalX(i), (int) event.getHistoricalY(i),
                                event.getHistoricalEventTime(i));
                    }
                    ime.onGestureMove(x, y, event.getEventTime());
                }
                return gesturing;
            case MotionEvent.ACTION_UP:
                gestureCandidate = false;
                if (!gesturing) return false;
                gesturing = false;
                ime.onGestureMove(x, y, event.getEventTime());
                ime.commitGestureWords();
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                // a second finger or a cancelled touch ends the gesture without a word
                gestureCandidate = false;
                final boolean wasGesturing = gesturing;
                gesturing = false;
                return wasGesturing;
            default:
                return gesturing;
        }
    }
}

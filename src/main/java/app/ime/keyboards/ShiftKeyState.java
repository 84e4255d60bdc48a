package app.ime.keyboards;

import app.imageeditor.AbstractKeyboardState;

/**
 * The shift state (state: OFF, ON for the next letter, LOCKED) and how a key shows under it.
 * computeState puts the key's pressed and highlighted flags in the buffer and answers the
 * combined state: 0 plain, 1 pressed, 2 on, 3 on and pressed, 4 locked, 5 locked and pressed.
 */
public class ShiftKeyState extends AbstractKeyboardState {
    public static final int OFF = 0;
    public static final int ON = 1;
    public static final int LOCKED = 2;

    public boolean isActive() {
        return state != OFF;
    }

    public boolean isLocked() {
        return state == LOCKED;
    }

    /** A shift press: off turns on, on locks, locked turns off. */
    public void onShiftPressed() {
        state = (state + 1) % 3;
    }

    /** A typed letter uses up a one-time shift; a lock stays. */
    public void onLetterTyped() {
        if (state == ON) state = OFF;
    }

    @Override
    public int computeState(int x, int y, int[] stateBuffer) {
        currentKey = null;
        for (Key key : keys) {
            if (key.isInside(x, y)) currentKey = key;
        }
        stateBuffer[0] = currentKey != null && currentKey.pressed ? 1 : 0;
        stateBuffer[1] = state != OFF && currentKey != null && ((KeyboardKey) currentKey).sticky
                && shouldHighlight(currentKey) ? state : 0;
        return stateBuffer[0] + 2 * stateBuffer[1];
    }

    @Override
    public int getStateCount() {
        return 2;
    }
}

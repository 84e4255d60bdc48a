package app.imageeditor;

import app.ime.keyboards.Key;
import app.ime.keyboards.KeyboardKey;
import app.ime.keyboards.Keyboard;

public abstract class AbstractKeyboardState {
    public int state;

    public final int[] stateBuffer;

    public Keyboard keyboard;
    public Key currentKey;
    public Key[] keys = new Key[0];

    public boolean changed;
    public int currentIndex;
    public int previousIndex;

    public AbstractKeyboardState() {
        // This abstract call runs before subclass fields are set, so getStateCount must not depend
        // on them.
        stateBuffer = new int[getStateCount()];
    }

    public abstract int computeState(int x, int y, int[] stateBuffer);

    public abstract int getStateCount();

    public boolean shouldHighlight(Key key) {
        if (keyboard == null)
            return false;

        // Every key passed in must be a KeyboardKey or the cast throws. A key lights while it is
        // pressed itself; a sticky key also lights while the keyboard is enabled.
        final KeyboardKey keyboardKey = (KeyboardKey) key;

        return keyboard.isActive()
                && (key.pressed
                        || (keyboardKey.sticky && keyboard.isEnabled()));
    }
}

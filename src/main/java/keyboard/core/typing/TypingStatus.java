package keyboard.core.typing;

/**
 * The last typing action, shared by the input method's parts. A gesture's word waits as composing
 * text for the user's choice while state is PERFORMED_GESTURE; settling the word sets TYPED.
 */
public class TypingStatus {
    public static TypingState state = TypingState.TYPED;

    /** The composing word came from a gesture: its candidates wait until the word is settled. */
    public static void onGesturePerformed() {
        state = TypingState.PERFORMED_GESTURE;
    }
}

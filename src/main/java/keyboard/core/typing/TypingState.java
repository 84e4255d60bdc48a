package keyboard.core.typing;

/** The last typing action. */
public enum TypingState {
    TYPED,
    PERFORMED_GESTURE
}

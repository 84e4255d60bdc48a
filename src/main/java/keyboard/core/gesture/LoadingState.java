package keyboard.core.gesture;

/** Whether a gesture session's word list is ready for matching. */
public enum LoadingState {
    NOT_LOADED,
    LOADED
}

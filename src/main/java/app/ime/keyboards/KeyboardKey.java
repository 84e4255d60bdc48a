package app.ime.keyboards;

/**
 * A key read from a layout, with the layout's flags: sticky (shift), repeatable (delete) and the
 * code its long press types (its first popup character, 0 when it has none).
 */
public class KeyboardKey extends Key {
    public final boolean sticky;
    public final int repeatable;
    public final int longPressCode;

    public KeyboardKey(int[] codes, CharSequence label, int x, int y, int width, int height,
            boolean sticky, boolean repeatable, int longPressCode) {
        super(codes, label, x, y, width, height);
        this.sticky = sticky;
        this.repeatable = repeatable ? 1 : 0;
        this.longPressCode = longPressCode;
    }
}

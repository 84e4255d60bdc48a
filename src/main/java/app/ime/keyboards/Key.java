package app.ime.keyboards;

/**
 * One key of a keyboard layout: its codes, label and place (pixels from the keyboard's top left).
 */
public class Key {
    public final int[] codes;
    public final CharSequence label;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public boolean pressed;

    public Key(int[] codes, CharSequence label, int x, int y, int width, int height) {
        this.codes = codes;
        this.label = label;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public boolean isInside(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}

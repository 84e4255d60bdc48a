package app.imageeditor;

/** Where and when a pointer was last seen. */
public class TouchPoint {
    public int x;
    public int y;
    public long time;

    public void set(int x, int y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }
}

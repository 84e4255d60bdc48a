/*
 * Holds one sampled touch position with its pressure and an integer time stamp.
 */
package app.imageeditor;

public class TrailPoint {
    public float x;
    public float y;
    public float pressure;
    public int time;

    public TrailPoint(float x, float y, float pressure, int time) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.time = time;
    }
}

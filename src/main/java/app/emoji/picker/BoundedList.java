/*
 * Pairs an ArrayList presized to the given capacity with that capacity value.
 */
package app.emoji.picker;

import java.util.ArrayList;

public class BoundedList {
    public ArrayList items;
    public int capacity;
    public BoundedList(int i, Class cls) {
        this.capacity = i;
        this.items = new ArrayList(i);
    }
}

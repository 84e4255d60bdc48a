/*
 * Keeps the touch pointers now in play and ends them in bulk, either releasing all but one or
 * cancelling all of them.
 */
package app.imageeditor;

import java.util.ArrayList;

public class ActivePointerList {
    public ArrayList pointers;

    public ActivePointerList() {
        pointers = new ArrayList<PointerTracker>();
    }
    /**
     * Each other pointer is released at its last recorded point and flagged as released.
     * Afterwards the list holds only the given pointer, or nothing if it is null.
     */
    public void releaseOthers(PointerTracker pointer, long now) {
        // Other pointers are no longer active
        for (PointerTracker ptr : (ArrayList<PointerTracker>) pointers) {
            if (ptr != pointer) {
                TouchPoint pt = ptr.lastPoint;
                ptr.releaseAt(pt.x, pt.y, now);
                ptr.released = true;
            }
        }
        pointers.clear();
        if (pointer != null) pointers.add(pointer);
    }

    public void clear() {
        for (PointerTracker ptr : (ArrayList<PointerTracker>) pointers) {
            ptr.cancel();
        }
        pointers.clear();
    }
}

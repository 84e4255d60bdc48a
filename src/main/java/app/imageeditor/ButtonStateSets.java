/*
 * Builds drawable state arrays from the given attribute ids so buttons can switch between looks.
 * The pressed variants append the platform pressed state to the base and alternate ids. The empty
 * arrays match a drawable's default state.
 */
package app.imageeditor;

public class ButtonStateSets {

    public final int[] baseState;

    public final int[] basePressedState;
    public final int[] emptyState = new int[]{};

    public final int[] pressedState = new int[]{android.R.attr.state_pressed};
    public final int[] emptyStateB = new int[]{};

    public final int[] pressedStateB = new int[]{android.R.attr.state_pressed};
    public final int[] thirdState;
    public final int[] fourthState;
    public final int[] fifthState;
    public final int[] altState;
    public final int[] altPressedState;
    public final int[] checkedState = new int[]{android.R.attr.state_checked};

    /**
     * The B and C arrays are separate instances with the same content as the plain empty and
     * pressed arrays.
     */
    public final int[] emptyStateC = new int[]{};
    
    public ButtonStateSets (
            int baseState, int altState, int secondState, int thirdState,
            int fourthState) {
        this.baseState = new int[]{baseState};
        this.basePressedState = new int[]{baseState, android.R.attr.state_pressed};
        // The arguments shift by one field: secondState fills thirdState, thirdState fills
        // fourthState, and fourthState fills fifthState.
        this.thirdState = new int[]{secondState};
        this.fourthState = new int[]{thirdState};
        this.fifthState  = new int[]{fourthState};
        this.altState = new int[]{altState};
        this.altPressedState = new int[]{altState, android.R.attr.state_pressed};
    }
}

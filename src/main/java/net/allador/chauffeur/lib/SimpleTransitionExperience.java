/*
 * Holds what FragmentChauffeur.addFragmentToUi needs to bring in a fragment. The chauffeur calls
 * onStartFragmentTransition, sets these four animation ids on a new transaction, lets
 * onAddFragmentToContainer place the fragment, then commits. Subclasses choose how the fragment is
 * added and whether it goes on the back stack.
 */
package net.allador.chauffeur.lib;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Parcel;

import lib.chauffeur.core.base.FragmentChauffeur;

/** The four animations of a fragment transition and the steps of the transition. */
public abstract class SimpleTransitionExperience {
    public final int enterAnimation;
    public final int exitAnimation;
    public final int popEnterAnimation;
    public final int popExitAnimation;

    public SimpleTransitionExperience(int enterAnimation, int exitAnimation, int popEnterAnimation, int popExitAnimation) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
        this.popEnterAnimation = popEnterAnimation;
        this.popExitAnimation = popExitAnimation;
    }

    /**
     * Reads four ints as enter, exit, pop-enter and pop-exit, so whatever wrote the parcel must
     * use that order.
     */
    public SimpleTransitionExperience(Parcel parcel) {
        this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    /** Runs before the transaction starts; nothing is popped by default. */
    public void onStartFragmentTransition(FragmentChauffeur chauffeur, Fragment fragment) {
    }

    /**
     * Receives an uncommitted transaction. For example, DEEPER replaces the container's fragment
     * and adds the step to the back stack.
     */
    public abstract void onAddFragmentToContainer(FragmentChauffeur chauffeur, Fragment fragment, FragmentTransaction transaction, int fragmentContainerViewId);
}

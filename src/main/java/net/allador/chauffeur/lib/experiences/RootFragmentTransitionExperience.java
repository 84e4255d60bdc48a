/*
 * Describes a fragment transition that makes the new fragment the root of the back stack. Before
 * the transition, the entries back to and including the one carrying the root tag are popped. The
 * new fragment then replaces the container's content in a back-stack entry that carries the same
 * tag. The four animation ids are written to a parcel in the order enter, exit, pop enter, pop
 * exit, and the no-argument constructor supplies the root add and pop animations.
 */
package net.allador.chauffeur.lib.experiences;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcel;
import android.os.Parcelable;

import lib.chauffeur.core.base.AnimResources;
import lib.chauffeur.core.base.FragmentChauffeur;

import net.allador.chauffeur.lib.SimpleTransitionExperience;

public class RootFragmentTransitionExperience extends SimpleTransitionExperience implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, so a parceled experience can be recreated
     * as this type.
     */
    public static final Creator CREATOR = new Creator<RootFragmentTransitionExperience>() {
        @Override
        public RootFragmentTransitionExperience createFromParcel(Parcel in) {
            return new RootFragmentTransitionExperience(in);
        }

        @Override
        public RootFragmentTransitionExperience[] newArray(int size) {
            return new RootFragmentTransitionExperience[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.enterAnimation);
        parcel.writeInt(this.exitAnimation);
        parcel.writeInt(this.popEnterAnimation);
        parcel.writeInt(this.popExitAnimation);
    }

    public RootFragmentTransitionExperience(Parcel parcel) {
        super(parcel);
    }

    public RootFragmentTransitionExperience() {
        super(AnimResources.ui_context_root_add_in, AnimResources.ui_context_root_add_out,
                AnimResources.ui_context_root_pop_in, AnimResources.ui_context_fade_out);
    }

    @Override
    public void onStartFragmentTransition(FragmentChauffeur chauffeur, Fragment fragment) {
        // The superclass step runs before the pop, which then clears the stack back through the
        // previous root entry.
        super.onStartFragmentTransition(chauffeur, fragment);

        // goes back to the root-tagged entry, popping it too
        chauffeur.getFragmentManager().popBackStack("FragmentChauffeur_ROOT_FRAGMENT_TAG", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onAddFragmentToContainer(FragmentChauffeur chauffeur, Fragment fragment, FragmentTransaction transaction, int fragmentContainerViewId) {
        // Using replace rather than add leaves only the new fragment in the container.
        transaction.replace(fragmentContainerViewId, fragment);
        // tags this entry as the root
        transaction.addToBackStack("FragmentChauffeur_ROOT_FRAGMENT_TAG");
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

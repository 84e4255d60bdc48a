/*
 * A variant of the root transition that keeps the current root. It pops back to the root-tagged
 * entry but leaves that entry in place, then adds the new fragment above it in an untagged entry,
 * so a single pop returns to the root. Unlike the parent, its start step does not call the
 * superclass implementation, and it takes its animations and parceling from the parent class.
 */
package net.allador.chauffeur.lib.experiences;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Parcel;

import lib.chauffeur.core.base.FragmentChauffeur;

public class SubRootFragmentTransitionExperience extends RootFragmentTransitionExperience {

    /**
     * Gives this subclass its own creator, so unparceling yields this type rather than the parent.
     */
    public static final Creator CREATOR = new Creator<SubRootFragmentTransitionExperience>() {
        @Override
        public SubRootFragmentTransitionExperience createFromParcel(Parcel in) {
            return new SubRootFragmentTransitionExperience(in);
        }

        @Override
        public SubRootFragmentTransitionExperience[] newArray(int size) {
            return new SubRootFragmentTransitionExperience[size];
        }
    };

    public SubRootFragmentTransitionExperience() {
        super();
    }

    public SubRootFragmentTransitionExperience(android.os.Parcel parcel) {
        super(parcel);
    }

    @Override
    public void onStartFragmentTransition(FragmentChauffeur chauffeur, Fragment fragment) {
        // same root tag as the parent experience, but without popping the tagged entry itself
        chauffeur.getFragmentManager().popBackStack("FragmentChauffeur_ROOT_FRAGMENT_TAG", 0);
    }

    @Override
    public void onAddFragmentToContainer(FragmentChauffeur chauffeur, Fragment fragment, FragmentTransaction transaction, int fragmentContainerViewId) {
        transaction.replace(fragmentContainerViewId, fragment);
        // no tag for this entry
        transaction.addToBackStack(null);
    }
}

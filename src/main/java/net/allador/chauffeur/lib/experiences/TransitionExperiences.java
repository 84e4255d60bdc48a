package net.allador.chauffeur.lib.experiences;

import android.app.Fragment;
import android.app.FragmentTransaction;

import lib.chauffeur.core.base.AnimResources;
import lib.chauffeur.core.base.FragmentChauffeur;

import net.allador.chauffeur.lib.SimpleTransitionExperience;

/** The navigation library's ready-made transition experiences. */
public class TransitionExperiences {
    /** Goes one level deeper: the fragment is added on top, and back returns to the one below. */
    public static final SimpleTransitionExperience DEEPER = new SimpleTransitionExperience(
            AnimResources.ui_context_root_add_in, AnimResources.ui_context_root_add_out,
            AnimResources.ui_context_root_pop_in, AnimResources.ui_context_fade_out) {
        @Override
        public void onAddFragmentToContainer(FragmentChauffeur chauffeur, Fragment fragment, FragmentTransaction transaction, int fragmentContainerViewId) {
            transaction.replace(fragmentContainerViewId, fragment);
            transaction.addToBackStack(null);
        }
    };
}

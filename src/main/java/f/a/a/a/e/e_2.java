package f.a.a.a.e;

import b.k.a.a_2;
import b.k.a.j;

import lib.chauffeur.core.base.AnimResources;
import lib.chauffeur.core.base.FragmentChauffeur;

import net.allador.chauffeur.lib.SimpleTransitionExperience;

/** The navigation library's ready-made transition experiences. */
public class e_2 {
    /** Goes one level deeper: the fragment is added on top, and back returns to the one below. */
    public static final SimpleTransitionExperience c = new SimpleTransitionExperience(
            AnimResources.ui_context_root_add_in, AnimResources.ui_context_root_add_out,
            AnimResources.ui_context_root_pop_in, AnimResources.ui_context_fade_out) {
        @Override
        public void onAddFragmentToContainer(FragmentChauffeur chauffeur, j fragment, a_2 fragmentStack, int fragmentContainerViewId) {
            fragmentStack.b(fragmentContainerViewId, fragment);
            fragmentStack.a((String) null);
        }
    };
}

package lib.chauffeur.core.base;

import android.app.Activity;
import android.app.FragmentTransaction;

import b.k.a.FragmentManagerCompat;
import b.k.a.a_2;
import b.k.a.j;

import net.allador.chauffeur.lib.SimpleTransitionExperience;

/**
 * An activity that shows one fragment at a time in its content area; each fragment comes in
 * through a transition experience, which decides the animations, what is popped first and how the
 * fragment is added to the back stack.
 */
public class FragmentChauffeur extends Activity {

    public void a(j fragment, SimpleTransitionExperience experience) {
        experience.onStartFragmentTransition(this, fragment);
        a_2 fragmentStack = e().a();
        FragmentTransaction transaction = fragmentStack.transaction;
        transaction.setCustomAnimations(experience.enterAnimation, experience.exitAnimation,
                experience.popEnterAnimation, experience.popExitAnimation);
        experience.onAddFragmentToContainer(this, fragment, fragmentStack, android.R.id.content);
        transaction.commit();
    }

    /** Back returns to the fragment below; from the root fragment it leaves the activity. */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() <= 1) finish();
        else getFragmentManager().popBackStack();
    }

    /** The fragment manager. */
    public FragmentManagerCompat e() {
        return new FragmentManagerCompat(getFragmentManager());
    }
}

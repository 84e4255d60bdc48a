package lib.chauffeur.core.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import net.allador.chauffeur.lib.SimpleTransitionExperience;

/**
 * An activity that shows one fragment at a time in its content area; each fragment comes in
 * through a transition experience, which decides the animations, what is popped first and how the
 * fragment is added to the back stack.
 */
public class FragmentChauffeur extends Activity {

    public void addFragmentToUi(Fragment fragment, SimpleTransitionExperience experience) {
        experience.onStartFragmentTransition(this, fragment);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(experience.enterAnimation, experience.exitAnimation,
                experience.popEnterAnimation, experience.popExitAnimation);
        experience.onAddFragmentToContainer(this, fragment, transaction, android.R.id.content);
        transaction.commit();
    }

    /** Back returns to the fragment below; from the root fragment it leaves the activity. */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() <= 1) finish();
        else getFragmentManager().popBackStack();
    }
}

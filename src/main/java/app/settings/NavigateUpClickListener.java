/*
 * Handles the finish button in settings: in setup mode it starts the keyboard tutorial unless it
 * is completed and then asks the main settings activity to go to its root, otherwise it acts like
 * a back press.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.velnenor.ui.settings.MainSettingsActivity;
import com.velnenor.ui.tutorials.KeyboardTutorialPager;

public class NavigateUpClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public NavigateUpClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.showSetupButton) {
            // The cast requires the host activity to be a MainSettingsActivity whenever
            // showSetupButton is set.
            MainSettingsActivity mainActivity = (MainSettingsActivity) fragment.getActivity();
            if (!KeyboardTutorialPager.isTutorialCompleted(mainActivity)) {
                Intent i = new Intent(fragment.getActivity(), KeyboardTutorialPager.class);
                fragment.startActivity(i);
            }
            // Runs whether or not the tutorial was started, right after the start request.
            mainActivity.onNavigateToRootClicked(view);
        }else {
            fragment.getActivity().onBackPressed();
        }
    }
}

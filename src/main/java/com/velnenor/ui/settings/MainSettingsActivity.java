package com.velnenor.ui.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.menny.android.iconmekeyboard.R;

import app.settings.AboutFragment;
import app.settings.SettingsFragment;
import lib.chauffeur.core.base.FragmentChauffeur;
import net.allador.chauffeur.lib.experiences.RootFragmentTransitionExperience;
import net.allador.chauffeur.lib.experiences.TransitionExperiences;

/**
 * The launcher: the keyboards settings list as the root screen; the About screen from the menu.
 * Started with EXTRA_SETUP true, the list ends with the finish-setup button and enables the
 * keyboard of the system language.
 */
public class MainSettingsActivity extends FragmentChauffeur {
    public static final String EXTRA_SETUP = "setup";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SettingsFragment root = new SettingsFragment();
            root.showSetupButton = root.autoEnableLanguage = getIntent().getBooleanExtra(EXTRA_SETUP, false);
            addFragmentToUi(root, new RootFragmentTransitionExperience());
        }
    }

    /** Back to the settings list as the only screen. */
    public void onNavigateToRootClicked(View view) {
        addFragmentToUi(new SettingsFragment(), new RootFragmentTransitionExperience());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.about_menu_item, Menu.NONE, R.string.about_title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.about_menu_item) return super.onOptionsItemSelected(item);
        addFragmentToUi(new AboutFragment(), TransitionExperiences.DEEPER);
        return true;
    }
}

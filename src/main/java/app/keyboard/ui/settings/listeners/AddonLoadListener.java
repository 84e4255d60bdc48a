package app.keyboard.ui.settings.listeners;

import androidx.preference.Preference;

import com.velnenor.ui.settings.widget.ThemeCheckBoxPreference;

/** A click on the row of an add-on that is not installed yet asks to install it. */
public class AddonLoadListener implements Preference.OnPreferenceClickListener {
    public final ThemeCheckBoxPreference preference;

    public AddonLoadListener(ThemeCheckBoxPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference clicked) {
        if (preference.installListener == null) return false;
        preference.installListener.onInstallAddon(preference.getAddon());
        return true;
    }
}

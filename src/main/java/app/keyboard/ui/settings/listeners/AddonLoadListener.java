package app.keyboard.ui.settings.listeners;

import androidx.preference.Preference;

import b.r.q;

import com.velnenor.ui.settings.widget.ThemeCheckBoxPreference;

/** A click on the row of an add-on that is not installed yet asks to install it. */
public class AddonLoadListener implements q {
    public final ThemeCheckBoxPreference preference;

    public AddonLoadListener(ThemeCheckBoxPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean a(Preference clicked) {
        if (preference.installListener == null) return false;
        preference.installListener.onInstallAddon(preference.getAddon());
        return true;
    }
}

package app.keyboard.ui.settings.listeners;

import android.view.View;

import com.velnenor.ui.settings.widget.ThemeCheckBoxPreference;

/** An add-on that still has to be installed cannot be checked: the click asks to install it. */
public class CheckBoxClickListener implements View.OnClickListener {
    public final ThemeCheckBoxPreference preference;

    public CheckBoxClickListener(ThemeCheckBoxPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        if (preference.installListener != null) {
            preference.checkBox.setChecked(false);
            preference.installListener.onInstallAddon(preference.getAddon());
        }
    }
}

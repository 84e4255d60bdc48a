/*
 * Forwards a title tap to the preference's checkbox through performClick, so the checkbox toggles
 * and runs its own click listener as if tapped directly.
 */
package app.keyboard.ui.settings.listeners;

import android.view.View;

import com.velnenor.ui.settings.widget.ThemeCheckBoxPreference;

/** Tapping the title is tapping the checkbox. */
public class TitleClickListener implements View.OnClickListener {
    public final ThemeCheckBoxPreference preference;

    public TitleClickListener(ThemeCheckBoxPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        preference.checkBox.performClick();
    }
}

package app.emoji;

import android.content.Context;
import android.preference.PreferenceManager;

import app.addons.ThemeAddonData;

/** A keyboard add-on of one language that the user turns on or off; its state is kept under its id. */
public class CheckableAddon extends ThemeAddonData {
    public final String language;
    public boolean enabled;

    public CheckableAddon(Context context, int nameId, int descriptionId, String language, boolean enabledByDefault) {
        super(context, context, nameId, context.getText(nameId), context.getText(descriptionId),
                context.getPackageName(), false, 0);
        this.language = language;
        enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(id.toString(), enabledByDefault);
    }

    public boolean isChecked() {
        return enabled;
    }
}

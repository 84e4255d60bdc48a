package app.emoji;

import android.content.Context;
import android.preference.PreferenceManager;

import com.menny.android.iconmekeyboard.R;

import java.util.ArrayList;
import java.util.List;

/** The keyboard add-ons (layouts with their language) and their enabled state. */
public class AddOnManager {
    public final Context context;
    public final List<CheckableAddon> addOns = new ArrayList<>();

    public AddOnManager(Context context) {
        this.context = context;
        addOns.add(new CheckableAddon(context, R.string.qwerty_english_signs, R.string.qwerty_english_signs_description, "en", true));
        addOns.add(new CheckableAddon(context, R.string.qwerty_hebrew, R.string.qwerty_hebrew_description, "iw", false));
    }

    public List getAllAddOns() {
        return addOns;
    }

    /** Turns the add-on on or off and keeps the state in the default preferences. */
    public void setAddOnEnabled(CharSequence id, boolean enabled) {
        for (CheckableAddon addon : addOns) {
            if (addon.id.toString().equals(id.toString())) addon.enabled = enabled;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(id.toString(), enabled).apply();
    }
}

/* Stand-in for androidx.preference's PreferenceCategory (members obfuscated), on the framework's. */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends android.preference.PreferenceCategory {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** removeAll() */
    public void f0() {
        removeAll();
    }

    /** addPreference(preference) */
    public boolean d(Preference preference) {
        return addPreference(preference);
    }
}

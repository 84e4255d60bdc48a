/* Stand-in for androidx.preference's Preference.OnPreferenceClickListener (obfuscated b.r.q). */
package b.r;

import androidx.preference.Preference;

public interface q {
    /** onPreferenceClick(preference) */
    boolean a(Preference preference);
}

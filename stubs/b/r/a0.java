/* Stand-in for androidx.preference's PreferenceFragmentCompat (obfuscated b.r.a0), on the framework's PreferenceFragment. */
package b.r;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class a0 extends android.preference.PreferenceFragment {
    /** onCreatePreferences(savedInstanceState, rootKey) */
    public abstract void a(Bundle savedInstanceState, String rootKey);

    /** setPreferencesFromResource(xmlResId, rootKey) */
    public void a(int preferencesResId, String rootKey) {
        addPreferencesFromResource(preferencesResId);
    }

    /** findPreference(key) */
    public android.preference.Preference a(CharSequence key) {
        return findPreference(key);
    }

    /** onCreateView: the list layout, a LinearLayout. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState, (String) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }
}

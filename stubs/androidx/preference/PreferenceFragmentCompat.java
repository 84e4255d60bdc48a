/* Stand-in for androidx.preference's PreferenceFragmentCompat, on the framework's PreferenceFragment. */
package androidx.preference;

import android.os.Bundle;

public abstract class PreferenceFragmentCompat extends android.preference.PreferenceFragment {
    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    /**
     * Ignores rootKey; androidx would root the screen at that key.
     */
    public void setPreferencesFromResource(int preferencesResId, String rootKey) {
        addPreferencesFromResource(preferencesResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreatePreferences(savedInstanceState, null);
    }
}

/*
 * Preference click handler that opens a language pack's URL with a view intent, shown through a
 * chooser titled with the same URL.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

public class LanguageLinkClickListener implements Preference.OnPreferenceClickListener{

    public final SettingsFragment fragment;
    public final LanguagePackInfo languageInfo;

    public LanguageLinkClickListener(SettingsFragment settingsFragment, LanguagePackInfo languagePackInfo) {
        this.fragment = settingsFragment;
        languageInfo = languagePackInfo;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent market = new Intent(Intent.ACTION_VIEW);
        market.setData(Uri.parse(languageInfo.url));

        // Only open the link if some app can handle it
        if (
                fragment.getActivity() != null
                        && market.resolveActivity(fragment.getActivity().getPackageManager()) != null
                ) {
            fragment.startActivity(Intent.createChooser(market, languageInfo.url));
            // True marks the click handled; false, returned when the fragment is detached or no
            // activity resolves the URL, leaves it unhandled.
            return true;
        }

        return false;
    }
}

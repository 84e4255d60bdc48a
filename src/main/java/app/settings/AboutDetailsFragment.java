/*
 * Builds the about-details page by formatting the app name and the installed version name into one
 * string and handing it to CreditsFragment.page for the view.
 */
package app.settings;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.menny.android.iconmekeyboard.R;

/** The app's name and version. */
public class AboutDetailsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String version;
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version slot is filled with an empty string so the
            // page still shows.
            version = "";
        }
        return CreditsFragment.page(inflater, container, getString(R.string.about_details_text, getString(R.string.app_name), version));
    }
}

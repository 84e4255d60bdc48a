/*
 * Shows the open-source licenses text as an About page, built by the credits page's shared page
 * helper so both pages use one layout.
 */
package app.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.menny.android.iconmekeyboard.R;

/** The open-source licenses page. */
public class LicensesFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return CreditsFragment.page(inflater, container, getString(R.string.about_licenses_text));
    }
}

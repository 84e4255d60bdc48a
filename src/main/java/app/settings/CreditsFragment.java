/*
 * Shows the credits text as an About page; the static page helper inflates the shared about_page
 * layout and puts the given text into it, and the licenses page builds its view through the same
 * helper.
 */
package app.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.menny.android.iconmekeyboard.R;

/** The credits page. */
public class CreditsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page(inflater, container, getString(R.string.about_credits_text));
    }

    /** A scrolling page of text, as the About pages show. */
    public static View page(LayoutInflater inflater, ViewGroup container, CharSequence text) {
        // Passing false leaves attaching to the fragment framework, which adds the returned view
        // itself; container only lets the layout's parameters resolve.
        View page = inflater.inflate(R.layout.about_page, container, false);
        ((TextView) page.findViewById(R.id.about_page_text)).setText(text);
        return page;
    }
}

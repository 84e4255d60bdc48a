/*
 * Click handler that reads a page URL and a page ID from the host fragment's string resources and
 * hands both, with the host's context, to AboutFragment.openFacebookPage before logging a click
 * event.
 */
package app.settings;

import android.view.View;

import com.menny.android.iconmekeyboard.R;

public class FacebookClickListener implements View.OnClickListener {
    public final AboutFragment host;

    public FacebookClickListener(AboutFragment aboutFragment) {
        host = aboutFragment;
    }


    @Override
    public void onClick(View v) {
        String facebook_page_url = host.getResources().getString(R.string.facebookPage);
        String facebook_page_ID = host.getResources().getString(R.string.facebookPageID);
        AboutFragment.openFacebookPage(host.getContext(), facebook_page_url, facebook_page_ID);

        // Logged after the open call, so an exception thrown there skips the event.
        support.util.ScreenUtils.logEvent("FacebookClick", "FacebookClick", "FacebookClick");
    }
}

/*
 * Builds the About screen from a layout: three labels are joined into one text, each with its own
 * clickable span, and the Facebook button gets a click listener. openFacebookPage chooses the
 * Facebook app's page URI when that package is installed, else the web URL.
 */
package app.settings;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.menny.android.iconmekeyboard.R;

/** The About screen: links to the details, credits and licenses pages, and the Facebook button. */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.about_fragment, container, false);
        SpannableStringBuilder links = new SpannableStringBuilder();
        addLink(links, getString(R.string.about_details_link), new AboutDialogSpan(this));
        addLink(links, getString(R.string.about_credits_link), new CreditsDialogSpan(this));
        addLink(links, getString(R.string.about_licenses_link), new LicenseDialogSpan(this));
        TextView linksView = root.findViewById(R.id.about_links);
        linksView.setText(links);
        // Without LinkMovementMethod the text view would not pass taps on to the clickable spans.
        linksView.setMovementMethod(LinkMovementMethod.getInstance());
        root.findViewById(R.id.about_facebook).setOnClickListener(new FacebookClickListener(this));
        return root;
    }

    public static void addLink(SpannableStringBuilder text, String label, ClickableSpan span) {
        // A newline goes before every label but the first, so the links stack one per line with no
        // blank line at the top.
        if (text.length() > 0) text.append('\n');
        int start = text.length();
        text.append(label);
        // Exclusive bounds keep the span from growing over text appended after it, such as the
        // next newline and label.
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Opens the page in the Facebook app by its id when the app is installed, else its URL. */
    public static void openFacebookPage(Context context, String pageUrl, String pageId) {
        Uri page;
        try {
            // The lookup only tests whether the package is installed; NameNotFoundException
            // selects the web URL instead.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            page = Uri.parse("fb://page/" + pageId);
        } catch (PackageManager.NameNotFoundException e) {
            page = Uri.parse(pageUrl);
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }
}

package app.settings;

import android.text.style.ClickableSpan;
import android.view.View;

public class LicenseDialogSpan extends ClickableSpan {
    public final AboutFragment host;

    public LicenseDialogSpan(AboutFragment aboutFragment) {
        host = aboutFragment;
    }

    /**
     * Same rule as the other spans: the host's activity must be a FragmentChauffeur, with a new
     * fragment on each click.
     */
    @Override
    public void onClick(View widget) {
        ((lib.chauffeur.core.base.FragmentChauffeur)host.getActivity()).addFragmentToUi(
                new LicensesFragment(),
                net.allador.chauffeur.lib.experiences.TransitionExperiences.DEEPER);
    }
}

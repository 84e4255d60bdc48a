package app.settings;

import android.text.style.ClickableSpan;
import android.view.View;

public class AboutDialogSpan extends ClickableSpan {
    public final AboutFragment host;

    public AboutDialogSpan(AboutFragment aboutFragment) {
        host = aboutFragment;
    }

    /**
     * The host's activity must be a FragmentChauffeur or the cast throws; each click builds a new
     * fragment.
     */
    @Override
    public void onClick(View widget) {
        ((lib.chauffeur.core.base.FragmentChauffeur)host.getActivity()).addFragmentToUi(
                new AboutDetailsFragment(),
                net.allador.chauffeur.lib.experiences.TransitionExperiences.DEEPER
                );
    }
}

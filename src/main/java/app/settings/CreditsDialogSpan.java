package app.settings;

import android.text.style.ClickableSpan;
import android.view.View;

public class CreditsDialogSpan extends ClickableSpan {
    public final AboutFragment host;

    public CreditsDialogSpan(AboutFragment aboutFragment) {
        host = aboutFragment;
    }

    /**
     * The host's activity must be a FragmentChauffeur, and each click builds a new fragment.
     */
    @Override
    public void onClick(View widget) {
        ((lib.chauffeur.core.base.FragmentChauffeur)host.getActivity()).addFragmentToUi(
                new CreditsFragment(),
                net.allador.chauffeur.lib.experiences.TransitionExperiences.DEEPER
        );
    }
}

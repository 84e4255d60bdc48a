package app.settings;

import android.text.style.ClickableSpan;
import android.view.View;

public class CreditsDialogSpan extends ClickableSpan {
    public final AboutFragment host;

    public CreditsDialogSpan(AboutFragment aboutFragment) {
        host = aboutFragment;
    }

    /**
     * The host's activity must be an f.a.a.a.b_2, and each click builds a new fragment.
     */
    @Override
    public void onClick(View widget) {
        ((lib.chauffeur.core.base.FragmentChauffeur)host.o()).a(
                new CreditsFragment(),
                f.a.a.a.e.e_2.c
        );
    }
}

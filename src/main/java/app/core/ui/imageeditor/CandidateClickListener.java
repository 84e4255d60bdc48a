package app.core.ui.imageeditor;

import android.view.View;

import com.velnenor.keyboards.views.SimpleCandidateView;

/** Picks the strip's suggestion at index into the editor; on a message or hint, dismisses it. */
public class CandidateClickListener implements View.OnClickListener {
    public final SimpleCandidateView view;
    public final int index;

    public CandidateClickListener(SimpleCandidateView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (view.messageShown || view.hintShown) {
            view.clearSuggestions();
        } else {
            view.keyboardService.pickSuggestionManually(index, view.suggestions.get(index),
                    view.keyboardService.autoCommitEnabled);
        }
    }
}

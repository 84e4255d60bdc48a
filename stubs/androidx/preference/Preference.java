/*
 * Stand-in for androidx.preference's Preference, built on the framework's
 * android.preference.Preference; onBindViewHolder runs from the framework's onBindView.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike androidx's Preference, whose holders RecyclerView reuses, this wraps the view in a new
 * PreferenceViewHolder on every bind.
 */
public class Preference extends android.preference.Preference {
    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        onBindViewHolder(new PreferenceViewHolder(view));
    }

    public void onBindViewHolder(PreferenceViewHolder holder) {
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public void setOnPreferenceClickListener(final OnPreferenceClickListener listener) {
        super.setOnPreferenceClickListener(preference -> listener.onPreferenceClick(this));
    }
}

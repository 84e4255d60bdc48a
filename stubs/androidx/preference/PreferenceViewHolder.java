/* Stand-in for androidx.preference's PreferenceViewHolder. */
package androidx.preference;

import android.view.View;

public class PreferenceViewHolder {
    public final View itemView;

    public PreferenceViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * Looks up uncached, unlike androidx's holder.
     */
    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}

/* Stand-in for androidx.preference's PreferenceViewHolder (obfuscated b.r.o0). */
package b.r;

import android.view.View;

public class o0 {
    public final View itemView;

    public o0(View itemView) {
        this.itemView = itemView;
    }

    /** findViewById(id) */
    public View c(int id) {
        return itemView.findViewById(id);
    }
}

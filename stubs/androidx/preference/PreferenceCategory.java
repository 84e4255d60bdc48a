/* Stand-in for androidx.preference's PreferenceCategory, on the framework's. */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends android.preference.PreferenceCategory {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/* Stand-in for androidx.preference's PreferenceManager (obfuscated b.r.l0). */
package b.r;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class l0 {
    /** getDefaultSharedPreferences(context) */
    public static SharedPreferences a(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}

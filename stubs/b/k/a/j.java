/*
 * Stand-in for androidx.fragment's Fragment (obfuscated b.k.a.j), built on the framework's
 * PreferenceFragment so that preference screens (b.r.a0) get a PreferenceManager.
 */
package b.k.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceFragment;

public class j extends PreferenceFragment {
    /** getActivity() */
    public Activity o() {
        return getActivity();
    }

    /** getContext() */
    public Context s() {
        return getContext();
    }

    /** getResources() */
    public Resources z() {
        return getResources();
    }

    /** getString(int) */
    public String a(int resId) {
        return getString(resId);
    }

    /** startActivity(Intent) */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** onResume() */
    public void O() {
    }

    @Override
    public void onResume() {
        super.onResume();
        O();
    }
}

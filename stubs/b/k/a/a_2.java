/* Stand-in for androidx.fragment's FragmentTransaction (obfuscated b.k.a.a), over the framework's. */
package b.k.a;

import android.app.FragmentTransaction;

public class a_2 {
    public final FragmentTransaction transaction;

    public a_2(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace(containerViewId, fragment) */
    public a_2 b(int containerViewId, j fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** addToBackStack(name) */
    public a_2 a(String name) {
        transaction.addToBackStack(name);
        return this;
    }
}

/* Stand-in for androidx.fragment's FragmentManager (its obfuscated name is not used), over the framework's. */
package b.k.a;

import android.app.FragmentManager;

public class FragmentManagerCompat {
    public final FragmentManager manager;

    public FragmentManagerCompat(FragmentManager manager) {
        this.manager = manager;
    }

    /** popBackStack(name, flags); flag 1 also pops the named entry. */
    public void a(String name, int flags) {
        manager.popBackStack(name, flags);
    }

    /** beginTransaction() */
    public a_2 a() {
        return new a_2(manager.beginTransaction());
    }
}

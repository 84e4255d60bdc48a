/* Stand-in for RxJava's CompositeDisposable (obfuscated e.b.k.b): c(d) adds, c() disposes all. */
package e.b.k;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final List<Disposable> disposables = new ArrayList<>();

    public boolean c(Disposable disposable) {
        return disposables.add(disposable);
    }

    public void c() {
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        disposables.clear();
    }
}

/* Stand-in for RxJava's Disposable (the obfuscated RxJava the code was built with cannot be had here). */
package e.b.k;

public interface Disposable {
    void dispose();
}

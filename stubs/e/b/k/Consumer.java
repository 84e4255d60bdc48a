/* Stand-in for RxJava's Consumer: receives each value (or the error) of a subscription. */
package e.b.k;

public interface Consumer {
    void accept(Object value) throws Exception;
}

/* Stand-in for Play services' Preconditions (common.internal.util): argument checks. */
package app.play.sdk.services.internal.util;

public final class Preconditions {
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}

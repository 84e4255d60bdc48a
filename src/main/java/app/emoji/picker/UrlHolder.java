/*
 * Read access to a view's stored URL and its in-assets flag.
 */
package app.emoji.picker;

public interface UrlHolder {
    boolean isInAssets();

    String getMyUrl();
}

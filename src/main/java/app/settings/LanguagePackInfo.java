/*
 * Plain data holder pairing a language pack's display title with its link URL.
 */
package app.settings;

public class LanguagePackInfo {
    public String title;
    public String url;

    public LanguagePackInfo(String title, String locale2 ,String url) {
        this.title = title;
        this.url = url;
    }
}

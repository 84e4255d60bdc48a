/*
 * Stand-in for the emoji panel library's Emoji: its Unicode text and its code, the hex code points
 * joined by '-' (e.g. "1f603", as in the emoji_<code>.png image names).
 */
package app.emojikit.core.model;

public class Emoji {
    public final String unicode;
    public final String code;

    public Emoji(String unicode) {
        this.unicode = unicode;
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < unicode.length(); i = unicode.offsetByCodePoints(i, 1)) {
            hex.append(hex.length() == 0 ? "" : "-").append(Integer.toHexString(unicode.codePointAt(i)));
        }
        this.code = hex.toString();
    }

    /** The text the panel shows for this emoji (no emoji images here, so the Unicode text). */
    public CharSequence getDisplayText() {
        return unicode;
    }

    /** The emoji of a space-separated list. */
    public static Emoji[] list(String emojis) {
        String[] texts = emojis.split(" ");
        Emoji[] result = new Emoji[texts.length];
        for (int i = 0; i < texts.length; i++) {
            result[i] = new Emoji(texts[i]);
        }
        return result;
    }
}

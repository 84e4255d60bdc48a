/* Stand-in for the emoji panel library's category: one page of emoji. */
package app.emojikit.core.model;

public interface EmojiCategory {
    Emoji[] getEmojis();
}

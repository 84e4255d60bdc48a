/* Stand-in for the emoji panel library's EmojiManager: the installed categories and every emoji. */
package app.emojikit.core;

import java.util.ArrayList;
import java.util.List;

import app.emojikit.core.model.Emoji;
import app.emojikit.core.model.EmojiCategory;

public class EmojiManager {
    public static final EmojiManager INSTANCE = new EmojiManager();

    public EmojiCategory[] categories = new EmojiCategory[0];
    public final List<Emoji> emojiTree = new ArrayList<>();
}

/* Stand-in for the emoji panel library's Symbols category (a short list of its emoji). */
package app.emojikit.core.provider.category;

import app.emojikit.core.model.Emoji;
import app.emojikit.core.model.EmojiCategory;

public class SymbolsCategory implements EmojiCategory {
    private static final Emoji[] EMOJIS = Emoji.list("❤ 💛 💚 💙 💜 🖤 💔 ❗ ❓ ✅ ❌ ⭕ 🚫 💯 ♻ ⚠ ➕ ➖ ✖ ➗ 🔴 🔵 ⬆ ⬇");

    @Override
    public Emoji[] getEmojis() {
        return EMOJIS;
    }
}

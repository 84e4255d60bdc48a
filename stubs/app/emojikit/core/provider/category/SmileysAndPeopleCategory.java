/* Stand-in for the emoji panel library's SmileysAndPeople category (a short list of its emoji). */
package app.emojikit.core.provider.category;

import app.emojikit.core.model.Emoji;
import app.emojikit.core.model.EmojiCategory;

public class SmileysAndPeopleCategory implements EmojiCategory {
    private static final Emoji[] EMOJIS = Emoji.list("😀 😃 😄 😁 😆 😅 😂 🙂 😉 😊 😍 😘 😜 😎 🤔 😐 😴 😢 😭 😡 👍 👎 👏 🙏");

    @Override
    public Emoji[] getEmojis() {
        return EMOJIS;
    }
}

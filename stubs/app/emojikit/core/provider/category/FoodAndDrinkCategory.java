/* Stand-in for the emoji panel library's FoodAndDrink category (a short list of its emoji). */
package app.emojikit.core.provider.category;

import app.emojikit.core.model.Emoji;
import app.emojikit.core.model.EmojiCategory;

public class FoodAndDrinkCategory implements EmojiCategory {
    private static final Emoji[] EMOJIS = Emoji.list("🍏 🍎 🍐 🍊 🍋 🍌 🍉 🍇 🍓 🍒 🍑 🍍 🥕 🌽 🍞 🧀 🍕 🍔 🍟 🍣 🍦 🍩 ☕ 🍺");

    @Override
    public Emoji[] getEmojis() {
        return EMOJIS;
    }
}

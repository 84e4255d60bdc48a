/* Stand-in for the emoji panel library's emoji click callback. */
package app.emojikit.core.listener;

import app.emojikit.core.model.Emoji;

public interface EmojiClickListener {
    void onEmojiClick(Emoji emoji, boolean copy, boolean useQuick);
}

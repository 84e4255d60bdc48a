/*
 * Stand-in for the emoji panel library's panel view: a row with one button per installed category
 * (labelled with its first emoji) and a backspace button, above a grid of the open category's emoji.
 */
package app.emojikit.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.emojikit.core.listener.BackspaceClickListener;
import app.emojikit.core.listener.EmojiClickListener;
import app.emojikit.core.model.Emoji;
import app.emojikit.core.model.EmojiCategory;

public class EmojiPanelView {
    public View contentView;
    public EmojiClickListener emojiClickListener;
    public BackspaceClickListener backspaceClickListener;
    private final TextView[] categoryButtons;
    private final ArrayAdapter<CharSequence> adapter;
    private Emoji[] shown = new Emoji[0];

    public EmojiPanelView(ViewGroup parent, Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#1C1C1C"));
        panel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout row = new LinearLayout(context);
        EmojiCategory[] categories = EmojiManager.INSTANCE.categories;
        categoryButtons = new TextView[categories.length];
        for (int i = 0; i < categories.length; i++) {
            final int index = i;
            categoryButtons[i] = button(context, row, categories[i].getEmojis()[0].getDisplayText());
            categoryButtons[i].setOnClickListener(v -> showCategory(index));
        }
        button(context, row, "\u232B").setOnClickListener(v -> backspaceClickListener.onBackspaceClick(v));
        panel.addView(row);
        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth((int) (48 * context.getResources().getDisplayMetrics().density));
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((list, view, position, id) -> emojiClickListener.onEmojiClick(shown[position], true, false));
        panel.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        contentView = panel;
        if (categories.length > 0) showCategory(0);
    }

    private static TextView button(Context context, LinearLayout row, CharSequence text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /** Fills the grid with the category's emoji and highlights its button. */
    public void showCategory(int index) {
        shown = EmojiManager.INSTANCE.categories[index].getEmojis();
        adapter.clear();
        for (Emoji emoji : shown) {
            adapter.add(emoji.getDisplayText());
        }
        for (int i = 0; i < categoryButtons.length; i++) {
            categoryButtons[i].setBackgroundColor(i == index ? Color.GRAY : Color.TRANSPARENT);
        }
    }
}

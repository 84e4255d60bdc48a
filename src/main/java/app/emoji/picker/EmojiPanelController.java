/*
 * Sets up the emoji panel for the input method and routes its clicks into the current text field.
 * The constructor installs eight emoji categories into the shared EmojiManager singleton and
 * rebuilds its lookup tree. It then subscribes to the screen-percentage setting and creates the
 * EmojiPanelView with this object as both its emoji and its backspace listener. When showAdd is
 * set, the panel is wrapped in an inflated layout that also holds the ad container. Emoji clicks
 * commit text through the keyboard's InputConnection, and backspace is forwarded as a delete key.
 */
package app.emoji.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import app.emojikit.core.EmojiManager;
import app.emojikit.core.EmojiPanelView;
import app.emojikit.core.listener.BackspaceClickListener;
import app.emojikit.core.listener.EmojiClickListener;
import app.emojikit.core.model.Emoji;
import app.emojikit.core.model.EmojiCategory;
import app.emojikit.core.provider.category.ActivitiesCategory;
import app.emojikit.core.provider.category.AnimalsAndNatureCategory;
import app.emojikit.core.provider.category.FlagsCategory;
import app.emojikit.core.provider.category.FoodAndDrinkCategory;
import app.emojikit.core.provider.category.ObjectsCategory;
import app.emojikit.core.provider.category.SmileysAndPeopleCategory;
import app.emojikit.core.provider.category.SymbolsCategory;
import app.emojikit.core.provider.category.TravelAndPlacesCategory;
import app.ime.keyboards.Keyboard;

import io.reactivex.disposables.CompositeDisposable;

import com.velnenor.VelneNor;
import com.google.android.gms.ads.AdView;
import com.menny.android.iconmekeyboard.AnyApplication;
import com.menny.android.iconmekeyboard.R;

import java.util.Objects;

public class EmojiPanelController implements EmojiClickListener, BackspaceClickListener {
    public VelneNor keyboard;
    public Context context;
    public EmojiPanelView emojiPanel = null;
    public LinearLayout container;
    public View adContainer;
    public int emojiScreenPercentage;
    /**
     * Holds the settings subscription; disposing it stops further updates to
     * emojiScreenPercentage.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public EmojiPanelController(VelneNor ime, Context context, boolean showAdd) {
        this.keyboard = ime;
        this.context = context;
        // initialize library: register the categories and rebuild the emoji lookup
        EmojiManager manager = EmojiManager.INSTANCE;
        // The order here becomes the index order of EmojiManager.categories, which the loop below
        // walks when it fills the tree.
        EmojiCategory[] categories = {
                new SmileysAndPeopleCategory(),
                new AnimalsAndNatureCategory(),
                new FoodAndDrinkCategory(),
                new ActivitiesCategory(),
                new TravelAndPlacesCategory(),
                new ObjectsCategory(),
                new SymbolsCategory(),
                new FlagsCategory()};
        Objects.requireNonNull(categories, "categories == null");
        manager.categories = categories;
        // Cleared before refilling, so the tree holds only emojis from the categories just set.
        EmojiManager.INSTANCE.emojiTree.clear();
        for (int i = 0; i < EmojiManager.INSTANCE.categories.length; i++) {
            Emoji[] emojis = EmojiManager.INSTANCE.categories[i].getEmojis();
            Objects.requireNonNull(emojis, "emojies == null");
            for (Emoji emoji : emojis) {
                EmojiManager.INSTANCE.emojiTree.add(emoji);
            }
        }

        // Each value the observable emits is stored through setEmojiScreenPercentage.
        subscriptions.add(
                AnyApplication.getSettings(context)
                        .getInteger(R.string.emojis_screen_precentage_int, R.integer.settings_default_emojiscreen_size)
                        .asObservable()
                        .subscribe(percentage -> setEmojiScreenPercentage(percentage)));
        this.emojiPanel = new EmojiPanelView(null, context);
        emojiPanel.emojiClickListener = this;
        emojiPanel.backspaceClickListener = this;

        // With showAdd, the panel view is inserted at index 0 of the inflated layout, so it sits
        // ahead of the ad container; without it, container and adContainer stay null.
        if (showAdd) {
            container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.emoji_main_view_with_ad, null, false);
            container.addView(emojiPanel.contentView, 0);
            adContainer = container.findViewById(R.id.google_icons_ad_view_container);
            AdView adView = adContainer.findViewById(R.id.google_icons_ad_view);

        }
    }

    public void setEmojiScreenPercentage(Integer emojiScreenPercentage) {
        this.emojiScreenPercentage = emojiScreenPercentage;
    }

    /**
     * Does nothing without an input connection or an emoji. Pending composing text is finished
     * first, so the emoji is appended instead of replacing the composition. copy selects the raw
     * unicode field, otherwise getDisplayText(). Cursor position 1 puts the cursor after the
     * inserted text, and the keyboard view is then given the emoji code.
     */
    @Override
    public void onEmojiClick(Emoji emoji, boolean copy, boolean useQuick) {
        InputConnection connection = keyboard.getCurrentInputConnection();

        if (connection == null || emoji == null) {
            return;
        }
        connection.finishComposingText();
        if (copy) {
            connection.commitText(emoji.unicode, 1);
        } else {
            connection.commitText(emoji.getDisplayText(), 1);
        }

        keyboard.getKeyboardView().onEmojiCommitted(emoji.code);
    }

    /**
     * Forwards a single KEYCODE_DELETE to the keyboard's onKey, but only while an input connection
     * exists; the view argument is not used.
     */
    @Override
    public void onBackspaceClick(View view) {
        if (keyboard.getCurrentInputConnection() != null)
            keyboard.onKey(Keyboard.KEYCODE_DELETE, null, -1, new int[]{Keyboard.KEYCODE_DELETE}, false);
    }
}

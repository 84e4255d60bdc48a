/*
 * Layers quick-text handling over the hardware input service. Closing the quick-text pager first
 * defers to the parent class; otherwise it removes the pager view from the input container and
 * shows the keyboard again. Two preferences are subscribed at creation and forwarded to hooks that
 * do nothing here.
 */
package com.velnenor.ime;

import android.view.View;
import android.view.ViewGroup;

import com.velnenor.quicktextkeys.ui.QuickTextPagerView;
import com.menny.android.iconmekeyboard.R;

public abstract class VelneNorWithQuickText extends VelneNorHardware {
    @Override
    public boolean closeQuickTextPager() {
        // The parent gets the first chance to close the pager.
        boolean superClosed = super.closeQuickTextPager();
        if (!superClosed) {
            ViewGroup root = getInputViewContainer();
            boolean closedEmojiPager = false;
            if (root != null) {
                QuickTextPagerView pager = root.findViewById(R.id.quick_text_pager_root);
                if (pager != null) {
                    // Removing the pager and showing the keyboard view again puts the normal
                    // keyboard back in place of the pager.
                    root.removeView(pager);
                    getKeyboardInputView().setVisibility(View.VISIBLE);
                    closedEmojiPager = true;
                }
            }
            // Returns false only when neither the parent nor this removal closed a pager.
            if (!closedEmojiPager) return false;
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each preference emission is forwarded to a hook below; both subscriptions go to
        // addDisposable.
        addDisposable(
                prefs()
                        .getBoolean(
                                R.string.settings_key_do_not_flip_quick_key_codes_functionality,
                                R.bool.settings_default_do_not_flip_quick_keys_functionality)
                        .asObservable()
                        .subscribe(
                                doNotFlipQuickKeysChanged ->
                                        onDoNotFlipQuickKeysChanged(doNotFlipQuickKeysChanged)));
        addDisposable(
                prefs()
                        .getString(
                                R.string.settings_key_emoticon_default_text,
                                R.string.settings_default_empty)
                        .asObservable()
                        .subscribe(defaultEmoticonText -> onEmoticonTextChanged(defaultEmoticonText)));
    }

    /**
     * Empty hooks that subclasses can override to react to these two preferences.
     */
    public void onEmoticonTextChanged(String emoticonText) {}

    public void onDoNotFlipQuickKeysChanged(Boolean doNotFlipQuickKeys) {}
}

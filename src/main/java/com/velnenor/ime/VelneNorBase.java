package com.velnenor.ime;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.core.settings.AppSettings;
import app.core.ui.imageeditor.KeyboardActionListener;
import app.emoji.picker.IconsTabManager;
import app.emoji.picker.TabActionHandler;
import app.imageeditor.ImageEditorView;
import app.ime.keyboards.Key;
import app.ime.keyboards.Keyboard;
import app.ime.keyboards.ShiftKeyState;

import com.menny.android.iconmekeyboard.AnyApplication;
import com.velnenor.keyboards.views.AnyKeyboardView;
import com.velnenor.keyboards.views.KeyboardViewContainerView;
import com.velnenor.quicktextkeys.ui.QuickTextPagerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import keyboard.core.typing.TypingState;
import keyboard.core.typing.TypingStatus;
import keyboard.core.typing.WordComposer;

/**
 * The input method's base: holds the input container, the keyboard view and the current keyboard,
 * and types the keys the views report (letters, shift, delete, enter, space, the quick-text key and
 * the tab key).
 */
public abstract class VelneNorBase extends InputMethodService implements KeyboardActionListener {
    public TabActionHandler iconsTabManager;
    public final ShiftKeyState shiftKeyState = new ShiftKeyState();
    public boolean autoCommitEnabled = true;
    public Key lastKey;
    public final WordComposer wordComposer = new WordComposer();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Keyboard currentKeyboard;
    public KeyboardViewContainerView inputViewContainer;
    public AnyKeyboardView keyboardView;

    public AppSettings prefs() {
        return AnyApplication.getSettings(this);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    public AnyKeyboardView getKeyboardView() {
        return keyboardView;
    }

    /** The input container is the main input view: it holds the image editor and the keyboard. */
    public View getMainInputView() {
        return inputViewContainer;
    }

    public KeyboardViewContainerView getInputViewContainer() {
        return inputViewContainer;
    }

    public View getKeyboardInputView() {
        return keyboardView;
    }

    /** While the image editor shows its caption, keys type into the caption. */
    public InputConnection getActiveInputConnection() {
        ImageEditorView editor = iconsTabManager == null ? null : ((IconsTabManager) iconsTabManager).imageEditor;
        if (editor != null && editor.getVisibility() == View.VISIBLE && editor.textShown
                && inputViewContainer.getParent() != null) {
            return editor.editText.onCreateInputConnection(new EditorInfo());
        }
        return getCurrentInputConnection();
    }

    public Keyboard getCurrentKeyboard() {
        return currentKeyboard;
    }

    public void onKeyboardChanged(Keyboard keyboard) {
        currentKeyboard = keyboard;
        if (keyboardView != null) keyboardView.setKeyboard(keyboard);
    }

    /** True while the keyboard view is shown in a layout (not hidden behind the quick-text pager). */
    public boolean isKeyboardVisible() {
        return keyboardView != null && keyboardView.getVisibility() == View.VISIBLE
                && keyboardView.getParent() != null;
    }

    /** The base shows no pager of its own, so there is nothing for it to close. */
    public boolean closeQuickTextPager() {
        return false;
    }

    @Override
    public void onKey(int primaryCode, Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI) {
        InputConnection connection = getActiveInputConnection();
        onGestureKeyCommitted(primaryCode, key, multiTapIndex, nearByKeyCodes, fromUI);
        switch (primaryCode) {
            case Keyboard.KEYCODE_SHIFT:
                shiftKeyState.onShiftPressed();
                break;
            case Keyboard.KEYCODE_DELETE:
                if (connection == null) break;
                if (wordComposer.typedWord.length() > 0) resetComposing(true, connection);
                CharSequence selected = connection.getSelectedText(0);
                if (selected != null && selected.length() > 0) {
                    connection.commitText("", 1);
                } else {
                    // a character beyond 16 bits (an emoji) is a surrogate pair: both go
                    CharSequence before = connection.getTextBeforeCursor(2, 0);
                    connection.deleteSurroundingText(before != null && before.length() == 2
                            && Character.isSurrogatePair(before.charAt(0), before.charAt(1)) ? 2 : 1, 0);
                }
                break;
            case Keyboard.KEYCODE_QUICK_TEXT:
                if (!closeQuickTextPager()) {
                    keyboardView.setVisibility(View.GONE);
                    inputViewContainer.addView(new QuickTextPagerView(this));
                }
                break;
            case Keyboard.KEYCODE_TAB:
                ((IconsTabManager) iconsTabManager).showTab(keyboardView.tabTag);
                break;
            case '\n':
                if (!sendDefaultEditorAction(true) && connection != null) {
                    connection.commitText("\n", 1);
                }
                break;
            default:
                if (connection == null || primaryCode <= 0) break;
                String text = new String(Character.toChars(primaryCode));
                connection.commitText(shiftKeyState.isActive() ? text.toUpperCase() : text, 1);
                if (Character.isLetter(primaryCode)) shiftKeyState.onLetterTyped();
        }
        if (keyboardView != null) keyboardView.invalidate();
    }

    /** A quick text picked in the pager is typed, and the pager gives way to the keyboard. */
    @Override
    public void onText(CharSequence text) {
        InputConnection connection = getActiveInputConnection();
        if (connection != null) connection.commitText(text, 1);
        closeQuickTextPager();
    }

    /**
     * Types the picked suggestion in place of the composing word, which settles it; commitWords
     * ends it with a space.
     */
    public void pickSuggestionManually(int index, CharSequence suggestion, boolean commitWords) {
        InputConnection connection = getCurrentInputConnection();
        if (connection == null) return;
        connection.commitText(commitWords ? suggestion + " " : suggestion, 1);
        wordComposer.reset();
        TypingStatus.state = TypingState.TYPED;
    }

    /** Ends the composing word, keeping its text in the editor or removing it. */
    public void resetComposing(boolean keepText, InputConnection connection) {
        if (connection != null) {
            if (keepText) {
                connection.finishComposingText();
            } else {
                connection.setComposingText("", 1);
            }
        }
        wordComposer.reset();
        TypingStatus.state = TypingState.TYPED;
    }
}

package com.velnenor;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import app.addons.ThemeAddonData;
import app.debug.TracingController;
import app.emoji.picker.IconsTabManager;
import app.imageeditor.ImageEditorView;
import app.ime.keyboards.Keyboard;
import app.text.TextSuggester;

import com.menny.android.iconmekeyboard.R;
import com.velnenor.ime.VelneNorWithGestureTyping;
import com.velnenor.keyboards.b.PurchaseActivity;
import com.velnenor.keyboards.views.KeyboardViewContainerView;
import com.velnenor.keyboards.views.SimpleCandidateView;

import keyboard.core.typing.TypingState;
import keyboard.core.typing.TypingStatus;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The input method service. Its input view is the input container holding the image editor
 * (hidden until used) and the keyboard view; its candidates view is the suggestions strip. The
 * editor's text feeds the text suggester, whose icons go to the icon tabs.
 */
public class VelneNor extends VelneNorWithGestureTyping {
    /** The package of the app being typed into, where shared images go. */
    public static String targetPackageName;
    public TextSuggester textSuggester;
    public SimpleCandidateView candidateView;

    /** The one premium check: the app is ad-free once the icons product is bought. */
    public static boolean isAdFree() {
        return PurchaseActivity.isPremium;
    }

    @Override
    public void onCreate() {
        if (TracingController.isTracingEnabled(this)) {
            TracingController.startTracing();
        }
        super.onCreate();
    }

    @Override
    public View onCreateInputView() {
        inputViewContainer = (KeyboardViewContainerView)
                getLayoutInflater().inflate(R.layout.main_input_view, null);
        keyboardView = inputViewContainer.findViewById(R.id.keyboard_view);
        keyboardView.gestureListener = getGestureHelper();
        keyboardView.keyState = shiftKeyState;
        ImageEditorView imageEditor = new ImageEditorView(this);
        imageEditor.setId(R.id.image_editor);
        imageEditor.setVisibility(View.GONE);
        inputViewContainer.addView(imageEditor, 0);
        inputViewContainer.setOnKeyboardActionListener(this);
        if (currentKeyboard == null) {
            currentKeyboard = new Keyboard(this, R.xml.qwerty_english_signs,
                    new ThemeAddonData(this, this, R.string.qwerty_english_signs,
                            getText(R.string.qwerty_english_signs),
                            getText(R.string.qwerty_english_signs_description),
                            getPackageName(), false, 0),
                    Locale.ENGLISH);
        }
        onKeyboardChanged(currentKeyboard);
        if (iconsTabManager == null) {
            iconsTabManager = new IconsTabManager(this, this);
            textSuggester = new TextSuggester();
            textSuggester.listener = iconsTabManager;
        }
        return inputViewContainer;
    }

    @Override
    public View onCreateCandidatesView() {
        // a replaced strip leaves the settings it listened to
        if (candidateView != null) candidateView.subscriptions.dispose();
        candidateView = new SimpleCandidateView(this, null);
        candidateView.setService(this);
        // the theme's light text needs a solid strip: the keyboard's own colour
        candidateView.setBackgroundResource(R.color.keyboard_background);
        return candidateView;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        targetPackageName = attribute.packageName;
        // a word still composing in the last editor stays there
        resetComposing(true, null);
        // the strip's area takes the strip's visibility only when the window is first shown
        setCandidatesViewShown(true);
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        int actionType = info.imeOptions & EditorInfo.IME_MASK_ACTION;
        ((IconsTabManager) iconsTabManager).keyboardActionType = actionType;
        keyboardView.setKeyboardActionType(actionType);
    }

    /** Each change of the editor's text or selection feeds the editor's text to the suggester. */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                candidatesStart, candidatesEnd);
        InputConnection connection = getCurrentInputConnection();
        ExtractedText text = connection == null
                ? null : connection.getExtractedText(new ExtractedTextRequest(), 0);
        if (textSuggester != null && text != null) {
            textSuggester.updateSuggestions(text);
        }
    }

    /** A settled word's candidates leave the strip. */
    @Override
    public void pickSuggestionManually(int index, CharSequence suggestion, boolean commitWords) {
        super.pickSuggestionManually(index, suggestion, commitWords);
        showCandidates(Collections.emptyList(), false, false, false);
    }

    /** A gestured word uses up a one-time shift, as a typed letter does. */
    @Override
    public void commitGestureWords() {
        super.commitGestureWords();
        if (TypingStatus.state == TypingState.PERFORMED_GESTURE) shiftKeyState.onLetterTyped();
    }

    @Override
    public void showCandidates(List<CharSequence> suggestions, boolean incredible_fixes,
            boolean left_to_composing_word, boolean set_current_composing_text_to_first_index) {
        if (candidateView != null) {
            candidateView.setSuggestions(suggestions);
        }
    }
}

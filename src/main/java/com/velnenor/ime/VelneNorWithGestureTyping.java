/*
 * Adds gesture (swipe) typing on top of the quick-text input service. A preference subscription
 * creates or discards a GestureTypingDetector, keyboard changes push key geometry into it, and
 * gesture start and move events feed it touch points. commitGestureWords then takes the detector's
 * candidates, applies shift or caps lock, replaces the composing word with the first candidate and
 * shows any others. All of this runs only while the setting is on, the layout id is in the
 * compatible list and the keyboard is visible. A word left by a gesture is finished by
 * finishGesture when the next gesture starts or a key is committed.
 */
package com.velnenor.ime;

import android.view.inputmethod.InputConnection;

import com.menny.android.iconmekeyboard.R;

import keyboard.core.gesture.GestureTypingDetector;
import keyboard.core.gesture.LoadingState;
import keyboard.core.handlers.KeyboardGestureListener;
import app.ime.keyboards.Key;
import app.ime.keyboards.Keyboard;
import keyboard.core.rx.ErrorLogger;
import keyboard.core.typing.GestureTypingListener;
import keyboard.core.typing.TypingState;
import keyboard.core.typing.TypingStatus;
import keyboard.core.typing.WordComposer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public abstract class VelneNorWithGestureTyping extends VelneNorWithQuickText {
    /**
     * Built on the setting's off-to-on change and dropped on the on-to-off change, so it is
     * non-null whenever gestureTypingEnabled has been set true; methods below dereference it after
     * checking isGestureTypingActive.
     */
    public GestureTypingDetector gestureSession;
    public boolean gestureTypingEnabled;
    public final GestureTypingListener gestureHelper = new KeyboardGestureListener(this);
    /**
     * Starts true and is recomputed on every keyboard change.
     */
    public boolean gestureLayoutSupported = true;

    public GestureTypingDetector createGestureSession() {
        return new GestureTypingDetector();
    }

    public GestureTypingListener getGestureHelper() {
        return gestureHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each emitted value of the gesture typing preference is forwarded to
        // onGestureTypingSettingChanged, and the subscription goes to addDisposable with the
        // service's other subscriptions.
        addDisposable(
                prefs()
                        .getBoolean(
                                R.string.settings_key_gesture_typing,
                                R.bool.settings_default_gesture_typing)
                        .asObservable()
                        .subscribe(enabled -> onGestureTypingSettingChanged(enabled),
                                new ErrorLogger("settings_key_gesture_typing")));
    }

    public void onGestureTypingSettingChanged(Boolean enabled) {
        gestureTypingEnabled = enabled;
        // Repeated true emissions reuse the existing session instead of building a second one.
        if (gestureSession == null && gestureTypingEnabled) {
            gestureSession = createGestureSession();
            gestureSession.attach(this);
            // With no keyboard yet, the keys are set later by onKeyboardChanged.
            final Keyboard keyboard = getCurrentKeyboard();
            if (keyboard != null) {
                gestureSession.setKeys(
                        keyboard.keys, keyboard.getMinWidth(), keyboard.getHeight());
            }
        } else if (gestureSession != null && !gestureTypingEnabled) {
            // The session's own subscriptions are disposed before the reference is dropped.
            gestureSession.disposables.dispose();
            gestureSession = null;
        }
    }

    @Override
    public void onKeyboardChanged(Keyboard keyboard) {
        super.onKeyboardChanged(keyboard);
        // The layout check uses the current keyboard's add-on id, turned into a string.
        gestureLayoutSupported =
                isGestureCompatibleLayout(
                        getCurrentKeyboard().addon.id.toString());
        // Keys are pushed only while gestures are active, so a layout switched while inactive
        // leaves the session holding the previous keys.
        if (isGestureTypingActive()) {
            if (gestureSession != null) {
                gestureSession.setKeys(
                        keyboard.keys, keyboard.getMinWidth(), keyboard.getHeight());
            }
        }
    }

    @Override
    public void onGestureStart(int x, int y, long eventTime) {
        if (!isGestureTypingActive()) return;
        setCandidatesViewShown(true);
        // A new trace first finishes the word left by the previous gesture, committing it when
        // autoCommitEnabled. Then both point lists are cleared, so the trace starts at (x, y).
        finishGesture(autoCommitEnabled);
        gestureSession.pointsX.clear();
        gestureSession.pointsY.clear();
        gestureSession.addPoint(x, y);
    }

    @Override
    public void onGestureMove(int x, int y, long eventTime) {
        if (!isGestureTypingActive()) return;
        gestureSession.addPoint(x, y);
    }

    @Override
    public void onGestureKeyCommitted(int primaryCode, Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI) {
        if (isGestureTypingActive()
                && TypingStatus.state == TypingState.PERFORMED_GESTURE) {
            // Only positive key codes finish the gesture word. Example: after gesturing a word, a
            // letter key with autoCommitEnabled true calls finishGesture(true), while space (32)
            // always calls finishGesture(false).
            if (primaryCode > 0) {
                // 32 is the space key code
                finishGesture(
                        primaryCode != 32
                                && autoCommitEnabled);
            }
        }

        // Recorded for every committed key, whether or not gesture typing is active.
        lastKey = key;
    }

    /**
     * Picks suggestion index 0 with the composer's current typed word, and only when the last
     * typing action was a gesture.
     */
    public final void finishGesture(boolean commitWords) {
        if (TypingStatus.state == TypingState.PERFORMED_GESTURE) {
            pickSuggestionManually(0, wordComposer.getTypedWord(), commitWords);
        }
    }

    @Override
    public void commitGestureWords() {
        if (!isGestureTypingActive()) return;
        final InputConnection connection = getCurrentInputConnection();
        // Returning here skips the clearing at the end, so the gesture points are kept.
        if (connection == null) return;
        // Shift handling below rewrites entries of this list in place.
        ArrayList<CharSequence> suggestions = gestureSession.getCandidates();
        if (!suggestions.isEmpty()) {
            final boolean shifted = shiftKeyState.isActive();
            final boolean capsLocked = shiftKeyState.isLocked();
            // Make gestures inherit shift as well
            Locale keyboardLocale = getCurrentKeyboard().getLocale();
            // Case is changed only when the keyboard has a locale and shift or caps lock is on;
            // caps lock wins over shift.
            if(keyboardLocale!=null && (shifted || capsLocked)){
                StringBuilder stringBuilder = new StringBuilder();
                for(int suggestion_id=0;suggestion_id<suggestions.size();suggestion_id++){
                    CharSequence current_suggestion = suggestions.get(suggestion_id);
                    // Single-character candidates keep their case.
                    if(current_suggestion.length()>1) {
                        // Example: with caps lock, hello becomes HELLO; with shift only, it
                        // becomes Hello.
                        if(capsLocked){
                            suggestions.set(suggestion_id,current_suggestion.toString().toUpperCase(keyboardLocale));
                        }
                        else{
                            stringBuilder.append(current_suggestion.subSequence(0, 1).toString().toUpperCase(keyboardLocale));
                            stringBuilder.append(current_suggestion.subSequence((1), current_suggestion.length()));
                            suggestions.set(suggestion_id,stringBuilder.toString());
                            // The builder is emptied so the next candidate starts fresh.
                            stringBuilder.setLength(0);
                        }
                    }
                }
            }

            // The batch groups the composing reset and the new composing text into one editor
            // update.
            connection.beginBatchEdit();

            resetComposing(false,
                    getCurrentInputConnection());

            // The first candidate, after shift handling, becomes the composing word.
            final CharSequence wordToCommit = suggestions.get(0);
            wordComposer.reset();
            wordComposer.setFirstCharCapitalized(shifted || capsLocked);
            // replacing the typed word with the gestured one
            wordComposer.cursorPosition -= wordComposer.typedWord.length();
            wordComposer.typedWord.setLength(0);
            wordComposer.typedWord.insert(wordComposer.cursorPosition, wordToCommit);
            // Adds one placeholder code per character and counts the uppercase letters: HELLO
            // gives capsCount 5, Hello gives 1.
            for (int i = 0; i < wordToCommit.length(); i++) {
                wordComposer.codes.add(wordComposer.cursorPosition, WordComposer.PLACEHOLDER_CODES);
                if (Character.isUpperCase(wordToCommit.charAt(i))) {
                    wordComposer.capsCount++;
                }
            }
            wordComposer.cursorPosition += wordToCommit.length();
            wordComposer.preferredWord = wordComposer.getTypedWord();

            // A newCursorPosition of 1 puts the editor cursor just after the composing text.
            connection.setComposingText(wordComposer.getTypedWord(), 1);
            TypingStatus.onGesturePerformed();

            // Alternatives are shown only when there is more than one candidate; with one, the
            // strip gets an empty list.
            if (suggestions.size() > 1) {
                setCandidatesViewShown(true);
                showCandidates(suggestions, false, true, true);
            } else {
                showCandidates(Collections.emptyList(), false, false, false);
            }
            connection.endBatchEdit();
        }
        // clearing the gesture points (not removing the composing text)
        gestureSession.pointsX.clear();
        gestureSession.pointsY.clear();
    }

    public abstract void showCandidates(List<CharSequence> suggestions, boolean incredible_fixes, boolean left_to_composing_word, boolean set_current_composing_text_to_first_index);

    public final boolean isGestureTypingActive() {
        // All three conditions must hold: the layout is supported, the setting is on and the
        // keyboard is visible.
        return gestureLayoutSupported && gestureTypingEnabled && isKeyboardVisible();
    }

    public boolean isGestureCompatibleLayout(String id) {
        // Exact match against four fixed add-on ids; any other layout turns gestures off.
        return  id.equals("c7535083-4fe6-49dc-81aa-c5438a1a343a") ||
        id.equals("qwerty_english_signs") ||
        id.equals("qwerty_english_latin_signs") ||
        id.equals("12335055-4aa6-49dc-8456-c7d38a1a5123")
         ;
    }

    @Override
    public boolean isLetterKeyAt(final int x, final int y) {
        if (!isGestureTypingActive()) return false;

        // The field is read once into a local, and the loop below uses that local.
        final GestureTypingDetector typingSession = gestureSession;
        final Iterable<Key> keyList = typingSession.keys;

        // Keys are scanned only after the session reports LOADED.
        if (keyList != null && typingSession.state == LoadingState.LOADED) {
            for (final Key key : keyList) {
                // figuring out the nearest point on the key
                float nearestX = key.x;
                if (x >= nearestX) {
                    nearestX += key.width;
                    if (x <= nearestX) {
                        nearestX = x;
                    }
                }
                float nearestY = key.y;
                if (y >= nearestY) {
                    nearestY += key.height;
                    if (y <= nearestY) {
                        nearestY = y;
                    }
                }

                final float dx = Math.abs(nearestX - x);
                final float dy = Math.abs(nearestY - y);

                // only a point close enough to a single-letter key counts
                if (dx <= key.width / 3f && dy <= key.height / 3f) {
                    if (key.label != null
                            && key.label.length() == 1
                            && Character.isLetter(key.label.charAt(0))) return true;
                }
            }
        }

        return false;
    }
}

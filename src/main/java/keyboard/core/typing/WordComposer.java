package keyboard.core.typing;

import java.util.ArrayList;
import java.util.List;

/** The word being composed: its text, the key codes behind each letter and the cursor in it. */
public class WordComposer {
    /** The codes of a letter that came from no key press (a gestured or picked word). */
    public static final int[] PLACEHOLDER_CODES = new int[0];

    public final StringBuilder typedWord = new StringBuilder();
    public final List<int[]> codes = new ArrayList<>();
    public int cursorPosition;
    public int capsCount;
    public CharSequence preferredWord;
    public boolean firstCharCapitalized;

    public CharSequence getTypedWord() {
        return typedWord.toString();
    }

    public void reset() {
        typedWord.setLength(0);
        codes.clear();
        cursorPosition = 0;
        capsCount = 0;
        preferredWord = null;
        firstCharCapitalized = false;
    }

    public void setFirstCharCapitalized(boolean capitalized) {
        firstCharCapitalized = capitalized;
    }
}

/*
 * Turns the current input text into short phrase suggestions: it lowercases the text, splits it on
 * a fixed set of divider characters and forms every one-, two- and three-word sequence ending at
 * each word. Only sequences missing from the previous call go to the listener, in reverse order,
 * and the listener must be an IconsTabManager. The last word counts only once it looks finished.
 */
package app.text;

import android.view.inputmethod.ExtractedText;

import app.emoji.picker.IconsTabManager;
import app.emoji.picker.TabActionHandler;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.regex.Pattern;

public class TextSuggester {
    public HashSet commonWords = new HashSet();
	public TabActionHandler listener;
	/**
	 * Static, so every new instance rebuilds the one shared value; it is a character class
	 * matching any single divider.
	 */
	public static String splitPattern;
	/**
	 * Holds the n-grams of the last call that got past the empty checks; new suggestions are those
	 * not in it.
	 */
	public HashSet previousNgrams = new HashSet();

	public TextSuggester() {
		String[] dividers = {" ", "\n", "[", "]", "{", "}", "(", ")", ".", ",", ";", "\"", ":", "!", "/", "?"};
        StringBuffer pattern = new StringBuffer("");
        pattern.append("[");
        for (String s : dividers) {
            pattern.append("[");
            pattern.append(Pattern.quote(s));
            pattern.append("]");
        }
        pattern.append("]");
        splitPattern = pattern.toString();

		commonWords.add("hi");
		commonWords.add("wtf");
		commonWords.add("wow");
		commonWords.add("omg");
		commonWords.add("lol");
		commonWords.add("bye");
		commonWords.add("ok");
		commonWords.add("10x");
		commonWords.add("thx");
		commonWords.add("tnx");
		commonWords.add("hug");
		commonWords.add("pub");
		commonWords.add("sun");
		commonWords.add("hey");
		commonWords.add("שיט");
		commonWords.add("ישש");
		commonWords.add("היי");
		commonWords.add("ביי");
		commonWords.add("רעב");
		commonWords.add("פאב");
		commonWords.add("חח");
		commonWords.add("חרא");
		commonWords.add("קקה");
		commonWords.add("קקי");
	}

	public void updateSuggestions(ExtractedText extractedText) {
        String text = extractedText.text.toString();
        if (text.length() == 0) {
            return;
        }

		LinkedList suggestions = new LinkedList();

		text = text.toLowerCase();

        // Runs of dividers leave empty entries between and before words; they are dropped, so
        // n-grams join only words and text made only of dividers yields an empty array.
        LinkedList found = new LinkedList();
        for (String entry : text.split(splitPattern, 0)) {
            if (entry.length() > 0) {
                found.add(entry);
            }
        }
        String[] words = (String[]) found.toArray(new String[0]);
        int wordCount = words.length;
        if (wordCount == 0) {
            return;
        }
        int lastWordIndex = wordCount - 1;
        String lastWord = words[lastWordIndex];

		// Example: in hi big dog the last word dog has three letters, is not common and no divider
		// follows, so only hi, big and hi big are formed; with a trailing space, dog, big dog and
		// hi big dog join them.
		boolean isCompleteWord =  lastWord.length() > 3 ||
        		commonWords.contains(lastWord) ||
                lastWord.endsWith("ן") ||
                lastWord.endsWith("ם") ||
                lastWord.endsWith("ץ") ||
                lastWord.endsWith("ף") ||
        		splitPattern.indexOf(text.charAt(text.length() - 1)) != -1;

		HashSet newSuggests = new HashSet();

        for (int i = 0 ; i < wordCount ;i++) {
            String word = words[i];
            // An unfinished last word joins no unigram, bigram or trigram.
            if (i == lastWordIndex && !isCompleteWord) {
				continue;
			} else {
				newSuggests.add(word);
				if (!previousNgrams.contains(word)) {
					// Inserting at the head reverses the order, so later and longer n-grams come
					// first.
					suggestions.add(0, word);
				}
			}
			if (i > 0) {
				word = words[i-1] + " " + word;
				newSuggests.add(word);
				if (!previousNgrams.contains(word)) {
					suggestions.add(0, word);
				}
			}
			if (i > 1) {
				word = words[i-2]+" " + words[i-1]+ " "+words[i];
				newSuggests.add(word);
				if (!previousNgrams.contains(word)) {
					suggestions.add(0, word);
				}
			}
		}
		// Replaced, not merged, so an n-gram missing from this text counts as new again when it
		// returns.
		previousNgrams = newSuggests;

		if (suggestions.size() == 0)
			return;

        ((IconsTabManager)listener).showSuggestions(suggestions);
	}
}

/*
 * Steps through the tutorial's page strings one at a time. onCreate loads them and shows the first
 * page, and each button click moves one page on. A click on the last page stores the completed
 * flag in the default shared preferences, which isTutorialCompleted reads back. showPage keeps the
 * page index, the text and the button label in step.
 */
package com.velnenor.ui.tutorials;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.menny.android.iconmekeyboard.R;

/**
 * The keyboard tutorial: its pages one after the other; the button on the last page marks the
 * tutorial completed and closes it.
 */
public class KeyboardTutorialPager extends Activity implements View.OnClickListener {
    public static final String KEY_TUTORIAL_COMPLETED = "keyboard_tutorial_completed";
    public String[] pages;
    public int page;
    public TextView pageText;
    public Button nextButton;

    /**
     * Stays false until the last page's button has been clicked, because false is the default
     * while the key is absent.
     */
    public static boolean isTutorialCompleted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_TUTORIAL_COMPLETED, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_tutorial);
        pages = getResources().getStringArray(R.array.keyboard_tutorial_pages);
        pageText = findViewById(R.id.tutorial_page_text);
        nextButton = findViewById(R.id.tutorial_next);
        nextButton.setOnClickListener(this);
        showPage(0);
    }

    /**
     * Index 0 is shown first. With three pages, only index 2 gets the done label.
     */
    public void showPage(int index) {
        page = index;
        pageText.setText(pages[index]);
        nextButton.setText(index == pages.length - 1 ? R.string.tutorial_done : R.string.tutorial_next);
    }

    @Override
    public void onClick(View view) {
        // With three pages, clicks on pages 0 and 1 advance, and the click on page 2 completes the
        // tutorial.
        if (page < pages.length - 1) {
            showPage(page + 1);
        } else {
            // apply updates the preferences in memory at once and writes to disk in the
            // background, so finish does not wait for the write.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(KEY_TUTORIAL_COMPLETED, true).apply();
            finish();
        }
    }
}

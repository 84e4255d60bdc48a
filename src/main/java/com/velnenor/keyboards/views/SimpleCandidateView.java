/*
 * Shows up to three suggestions as text cells in a horizontal row, separated by dividers that
 * appear only between visible cells. initViews reads colors, the divider and the text size from
 * settings and the theme, then builds the cells. setSuggestions clears the state, keeps at most
 * three entries and calls refreshViews, which sets visibility and text by count and shrinks the
 * text when three long entries do not fit. showAddedWord, showRemovedWord and showAddWordHint
 * reuse setSuggestions for a single message and then set the messageShown or hintShown flags that
 * clearSuggestions resets.
 */
package com.velnenor.keyboards.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.ImageAttachment;
import app.core.settings.AppSettings;
import app.core.ui.imageeditor.CandidateClickListener;
import app.core.utils.log.Logger;
import app.theme.api.res.ThemeStyleable;

import com.velnenor.VelneNor;
import com.menny.android.iconmekeyboard.AnyApplication;
import com.menny.android.iconmekeyboard.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A view that displays candidates
 * 
 */
public class SimpleCandidateView extends LinearLayout  {
	public final ArrayList<CharSequence> suggestions = new ArrayList<CharSequence>();
	/**
	 * Both arrays are zeroed by clearSuggestions and have one slot per suggestion cell.
	 */
	public final int[] suggestionWidths = new int[3];
	public final int[] suggestionOffsets = new int[3];
    public TextView firstSuggestion;
    public TextView secondSuggestion;
    public TextView thirdSuggestion;
    public ImageView firstDivider;
    public ImageView secondDivider;
    public float suggestionTextSize;
    public CharSequence addWordHint;
    public int textColor;
    public VelneNor keyboardService;
    public boolean messageShown = false;
    public boolean hintShown;
	public final CompositeDisposable subscriptions = new CompositeDisposable();
	public boolean overrideSuggestionColor = false;
	/**
	 * Default color used for overriding until the settings subscription supplies a value.
	 */
	public int overrideColor = 0x00FFFFFF;
	public Drawable dividerDrawable;

    public SimpleCandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public SimpleCandidateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        final AppSettings settings = AnyApplication.getSettings(context);

		// These subscriptions keep the two override fields updated, but the colors are applied to
		// the cells only once, further below in this method. A later change to the setting does
		// not recolor cells that already exist.
		subscriptions.add(settings.getBoolean(R.string.key_settings_override_suggestions_color_checkbox, R.bool.settings_default_false).asObservable().subscribe(value -> {overrideSuggestionColor = value;}));
		subscriptions.add(settings.getInteger(R.string.key_settings_override_suggestions_color, R.integer.key_settings_default_override_suggestions_color).asObservable().subscribe(value -> {overrideColor = value;}));

		addWordHint = context.getString(R.string.aa_screen_hint_add_to_dictionary_orenchange);

        // In edit mode the method returns before creating any child views, so the suggestion and
        // divider fields stay null.
        if (isInEditMode()) {
            textColor = Color.TRANSPARENT;
            return;
        }

        ImageAttachment attachment = AnyApplication.getEditorComponent(getContext()).getAttachment();
        // The attributes must be recycled whether or not reading them throws, which is why recycle
        // sits after the catch.
        TypedArray attributes = attachment.getThemeContext().obtainStyledAttributes(attrs, ThemeStyleable.AnyKeyboardViewTheme, 0, attachment.baseWidth);
		int colorFromTheme = context.getColor(R.color.candidate_recommended);

        suggestionTextSize = context.getResources().getDimensionPixelSize(R.dimen.candidate_font_height);
		try {
			colorFromTheme = attributes.getColor(R.styleable.AnyKeyboardViewTheme_suggestionNormalTextColor, colorFromTheme);
			// The override applies only if overrideSuggestionColor is already true at this point,
			// and it replaces the theme's color.
			if (overrideSuggestionColor) colorFromTheme = overrideColor;
			dividerDrawable = attributes.getDrawable(R.styleable.AnyKeyboardViewTheme_suggestionDividerImage);
			setBackgroundColor( Color.TRANSPARENT );
			suggestionTextSize = attributes.getDimension(R.styleable.AnyKeyboardViewTheme_suggestionTextSize, suggestionTextSize );
		} catch (Exception e) {
			Logger.e("SimpleCandidateView", "Got an exception while reading theme data", e);
		}
		attributes.recycle();

		textColor = colorFromTheme;
		// Falls back to the built-in divider when the theme does not supply one.
		if (dividerDrawable == null) dividerDrawable = context.getDrawable(R.drawable.dark_suggestions_divider);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // This one params object is shared by the three suggestion cells, each with weight 0.33,
        // so they split the free width evenly.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 0.33f);
        int textSize = (int) suggestionTextSize;

        //The first suggestion
        firstSuggestion = new TextView(context);
		firstSuggestion.setBackgroundResource(R.drawable.share_selector);

        firstSuggestion.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        firstSuggestion.setLayoutParams(lp);
		firstSuggestion.setTextColor(textColor);
		firstSuggestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Each cell's listener gets its position, 0 to 2, matching the index into suggestions.
        firstSuggestion.setOnClickListener(new CandidateClickListener(this, 0));
        addView(firstSuggestion);

        //a divider between the first and second suggestions
        firstDivider = new ImageView(context);
        firstDivider.setImageDrawable(dividerDrawable);
        firstDivider.setBackgroundColor(Color.BLACK);
        firstDivider.setVisibility(View.GONE);
        addView(firstDivider, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));


        // The second suggestion
        secondSuggestion = new TextView(context);
        secondSuggestion.setBackgroundResource(R.drawable.share_selector);
        secondSuggestion.setLayoutParams(lp);
        secondSuggestion.setGravity(Gravity.CENTER_VERTICAL |Gravity.CENTER_HORIZONTAL);
        secondSuggestion.setTextColor(textColor);

        secondSuggestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        secondSuggestion.setOnClickListener(new CandidateClickListener(this, 1));
        addView(secondSuggestion);


        //a divider between the second and third suggestions
        secondDivider = new ImageView(context);
        secondDivider.setImageDrawable(dividerDrawable);
        secondDivider.setBackgroundColor(Color.BLACK);
        secondDivider.setVisibility(View.GONE);
        addView(secondDivider, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // The third suggestion
        thirdSuggestion = new TextView(context);
        thirdSuggestion.setBackgroundResource(R.drawable.share_selector);

        thirdSuggestion.setLayoutParams(lp);
        thirdSuggestion.setGravity(Gravity.CENTER_VERTICAL |Gravity.CENTER_HORIZONTAL);
        thirdSuggestion.setTextColor(textColor);
        thirdSuggestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        thirdSuggestion.setOnClickListener(new CandidateClickListener(this, 2));
        addView(thirdSuggestion);


        //an invisible, one pixel wide filler view at the end
        TextView centerDummy = new TextView(context);
        centerDummy.setTextColor(Color.WHITE);
        centerDummy.setLayoutParams(lp);
        centerDummy.setGravity(Gravity.CENTER_VERTICAL |Gravity.CENTER_HORIZONTAL);
        centerDummy.setTextColor(textColor);
        centerDummy.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        centerDummy.setVisibility(View.INVISIBLE);
        // Replaces the shared params set above with its own 1 px wide params, so the filler takes
        // no weighted share of the width.
        centerDummy.setLayoutParams(new LinearLayout.LayoutParams(1/*width*/, LayoutParams.WRAP_CONTENT));
        addView(centerDummy);
    }

    public void clearSuggestions() {
        suggestions.clear();
		
        // Since the list is now empty, refreshViews right after this changes both dividers to
        // GONE, so they end up GONE, not INVISIBLE.
        firstDivider.setVisibility(View.INVISIBLE);
        secondDivider.setVisibility(View.INVISIBLE);

        messageShown = false;
		hintShown = false;
        
        refreshViews();
        
        Arrays.fill(suggestionWidths, 0);
        Arrays.fill(suggestionOffsets, 0);
    }
    
    public void showRemovedWord(CharSequence removedWord) {
    	// Clears pendingWord so that only showAddedWord leaves a word pending.
    	pendingWord = null;
    	ArrayList<CharSequence> list = new ArrayList<CharSequence>(1);
    	Resources resources = getContext().getResources();
		list.add(resources.getString(R.string.removed_word, removedWord));
		setSuggestions(list);
    	// messageShown must be set after setSuggestions, because setSuggestions calls
    	// clearSuggestions, which resets it to false.
    	messageShown = true;
    }
    
    public CharSequence pendingWord;
    public void showAddedWord(CharSequence addedWord) {
    	pendingWord = addedWord;
    	ArrayList<CharSequence> list = new ArrayList<CharSequence>(1);
    	Resources resources = getContext().getResources();
		// The message joins the added-word text, a period and a space, and the revert question
		// into one cell.
		list.add(resources.getString(R.string.added_word, pendingWord)+". "+resources.getString(R.string.revert_added_word_question));
		setSuggestions(list);
    	messageShown = true;
    }
    
    /**
     * Returns whether a hint was removed, so the caller knows whether the call used up the action.
     */
    public boolean hideHintIfShown() {
    	if (hintShown) {
    		clearSuggestions();
    		return true;
    	}
    	else {
    		return false;
    	}    		
    }
    
    public final void refreshViews() {
    	int suggestionsSize = suggestions.size();
    	try {
	        // The full text size is restored on every refresh, so a shrink applied earlier does
	        // not carry over to a shorter set of suggestions.
	        firstSuggestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, suggestionTextSize);
	        secondSuggestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, suggestionTextSize);
	        thirdSuggestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, suggestionTextSize);

	    	// Each count from 0 to 3 sets the cells and dividers by itself; a divider is visible
	    	// only when a cell on each side is visible.
	    	if (suggestionsSize == 0) {
	            firstSuggestion.setVisibility(View.GONE);
	            secondSuggestion.setVisibility(View.GONE);
	            thirdSuggestion.setVisibility(View.GONE);
	            
	            firstDivider.setVisibility(View.GONE);
	 
	            secondDivider.setVisibility(View.GONE);
	 
	        } else if (suggestionsSize == 1) {
	        	firstSuggestion.setVisibility(View.VISIBLE);
	        	firstSuggestion.setText(suggestions.get(0));
                secondSuggestion.setVisibility(View.GONE);
                thirdSuggestion.setVisibility(View.GONE);
	            
	            firstDivider.setVisibility(View.GONE);
	 
	            secondDivider.setVisibility(View.GONE);
	        } else if (suggestionsSize == 2) {
	        	firstSuggestion.setVisibility(View.VISIBLE);
                secondSuggestion.setVisibility(View.VISIBLE);
                firstSuggestion.setText(suggestions.get(0));
                secondSuggestion.setText(suggestions.get(1));
                
	            firstDivider.setVisibility(View.VISIBLE);
	 
	            secondDivider.setVisibility(View.GONE);
	
	            thirdSuggestion.setVisibility(View.GONE);
		      
	        } else if (suggestionsSize == 3) {
	        	firstSuggestion.setVisibility(View.VISIBLE);
                secondSuggestion.setVisibility(View.VISIBLE);
                thirdSuggestion.setVisibility(View.VISIBLE);


                firstSuggestion.setText(suggestions.get(0));
                secondSuggestion.setText(suggestions.get(1));
                
                thirdSuggestion.setText(suggestions.get(2));
                
	            firstDivider.setVisibility(View.VISIBLE);
	 
	            secondDivider.setVisibility(View.VISIBLE);
	        }
            if (suggestionsSize > 2)
            {
                // Text is measured only when the three entries total at least 20 characters; e.g.
                // 7 + 8 + 6 = 21 qualifies.
                int cl = suggestions.get(0).length() + suggestions.get(1).length() + suggestions.get(2).length();
                if (cl >= 20)
                {
                    Paint p = firstSuggestion.getPaint();
                    float max_width = (p.measureText(firstSuggestion.getText(), 0, firstSuggestion.getText().length()) + secondSuggestion.getPaint().measureText(secondSuggestion.getText(), 0, secondSuggestion.getText().length()) + thirdSuggestion.getPaint().measureText(thirdSuggestion.getText(), 0, thirdSuggestion.getText().length()));
                    // The widths come from the last layout pass, before any text change in this
                    // call takes effect.
                    float view_width = (firstSuggestion.getWidth()+secondSuggestion.getWidth()+thirdSuggestion.getWidth());
                    if (max_width >view_width)
                    {
                        // The text shrinks to three quarters of the full size, truncated; e.g. 40
                        // px becomes 30 px.
                        int tsize =(int) (suggestionTextSize  * 3/4);
                        firstSuggestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize);
                        secondSuggestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize);
                        thirdSuggestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize);
                    }
                }
            }
    	}
    	catch (Exception e)
    	{
    		
    	}
    }

    public void replaceFirstSuggestion(CharSequence text)
    {
        // Does nothing when the list is empty, so it never adds an entry.
        if (suggestions.size()>0){
            suggestions.set(0, text);
            refreshViews();
        }
    }

    public void showAddWordHint(CharSequence word) {
    	ArrayList<CharSequence> list = new ArrayList<CharSequence>();
    	list.add(word.toString()+" "+addWordHint.toString());
    	setSuggestions(list);
    	// hintShown is set after setSuggestions, because setSuggestions clears it through
    	// clearSuggestions.
    	hintShown = true;
    }
    
    public List<CharSequence> getSuggestions() {
        // Returns the live internal list, not a copy, so changes the caller makes show up at the
        // next refresh.
        return suggestions;
    }

    public void setService(VelneNor listener) {
        keyboardService = listener;
    }

    public void setSuggestions(List<CharSequence> suggestions) {
    	clearSuggestions();
        if (suggestions != null) {
            //at most three suggestions are taken
            int maxSuggestions = Math.min(suggestions.size(), 3);
            for(CharSequence suggestion : suggestions) {
                this.suggestions.add(suggestion);
                if (--maxSuggestions == 0)
                	break;
            }
        }

        // Scrolls back to the horizontal start, keeping the vertical scroll position.
        scrollTo(0, getScrollY());
        // Recompute maximum size
        refreshViews();
    }
}

/*
 * Shows a picked image in the keyboard area, lets the user place a resizable text overlay on it,
 * and shares the result as a JPEG. setImageEditorHeight stores the height that setImage uses to
 * fit the image. setImage then loads the canvas at the fitted size and turns editing on.
 * editingEnabled and textShown hold the editing state, changed through updateEditMode and
 * hideEditor, while layoutEditText positions the overlay inside the maxWidth by maxHeight box.
 * shareImage writes bitmap and text to a file in the icons cache, hands it to the icons tab
 * manager, then resets and hides the editor.
 */
package app.imageeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import support.util.ScreenUtils;
import app.ui.widget.repeat.RepeatListener;

import app.crash.report.ErrorReporter;
import app.core.keyboards.KeyboardView;
import app.core.ui.imageeditor.KeyboardActionListener;
import app.emoji.picker.IconsTabManager;

import com.velnenor.VelneNor;
import com.velnenor.keyboards.views.ImageCanvasView;
import com.velnenor.keyboards.views.ImageTextView;
import com.menny.android.iconmekeyboard.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageEditorView extends LinearLayout implements KeyboardView {
    public Context context;
    public RelativeLayout editorLayout;
    public VelneNor keyboard;
    public ImageTextView editText;
    /**
     * Path of the last written share file; the next shareImage deletes it before writing a new
     * one.
     */
    public String mImagePath = null;
    public ImageCanvasView canvasView;
    public boolean mIsIcon = false;
    /**
     * Size in pixels of the box setImage fits the image into; layoutEditText centres the text
     * against it.
     */
    public int maxWidth;
    public int maxHeight;
    /**
     * setImage fits images to this height, so while it is 0 every image is fitted to zero size.
     */
    public int mEditorHeight = 0;
    public boolean imageHasText;
    /**
     * Mirrors editingEnabled after updateEditMode, but hideEditor forces it false without touching
     * editingEnabled.
     */
    public boolean textShown = true;
    public boolean editingEnabled = true;
    public String mImageName;
    /**
     * Background of the overlay while it shows the placeholder; a cleared overlay uses a
     * dashed-line drawable instead.
     */
    public int backgroundColor = Color.parseColor("#500082FC");
    public boolean layoutReady = true;
    public boolean unusedFlag;


    /**
     * Wires every control to a listener that holds this view. keyboard stays unset here and must
     * be given through setKeyboard before shareImage or the close button run, since both read its
     * icons tab manager.
     */
    public ImageEditorView(Context context) {
        super(context);

        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        mInflater.inflate(R.layout.image_editor_layout, this, true);
        // Inflated without a parent, so the XML layout params are dropped. Adding the view to the
        // RelativeLayout gives it RelativeLayout params, which layoutEditText depends on when it
        // casts them.
        editText = (ImageTextView) mInflater.inflate(R.layout.image_text_view, null);
        editText.setImageEditor(this);

        canvasView = ((ImageCanvasView)findViewById(R.id.imageViewToSend));

        setOnClickListener(new EditorClickListener(this));

        editorLayout = (RelativeLayout) findViewById(R.id.editor_relative_layout);
        editorLayout.addView(editText);

        LinearLayout shareLayout = (LinearLayout) findViewById(R.id.share_relative_layout_id);
        shareLayout.setOnClickListener(new ShareClickListener(this));
          
        ImageButton buttonClose = (ImageButton) findViewById(R.id.button_close_image_editor);
        buttonClose.setOnClickListener(new CloseEditorClickListener(this));

        // One font step is 2dp in pixels, for example 6px at a density of 3. Both size buttons
        // share it.
        int stepSize = ScreenUtils.dpToPx(2, getContext());

        View incrFontButton = findViewById(R.id.button_increase_font);
        incrFontButton.setOnTouchListener(new RepeatListener(300L, 50L,
                new IncreaseFontClickListener(this, stepSize)));

        View decrFontButton = findViewById(R.id.button_decrease_font);
        decrFontButton.setOnTouchListener(new RepeatListener(300L, 50L,
                new DecreaseFontClickListener(this, stepSize)));
        
        ImageButton buttonAddText = (ImageButton) findViewById(R.id.button_add_text);
        buttonAddText.setOnClickListener(new AddTextClickListener(this));
    }


    /**
     * The steps run in order: choose the path, possibly upscale the bitmap, draw the text, then
     * compress. This way the JPEG holds the final pixels. On a file error the error is reported
     * and the method returns with nothing shared and the editor left open.
     */
    public void shareImage() {
        if (IconsTabManager.iconsCacheDir != null) IconsTabManager.iconsCacheDir.mkdirs();
        final String shareWith = VelneNor.targetPackageName;
        IconsTabManager iconsTab = ((IconsTabManager)keyboard.iconsTabManager);
        final Intent intent = iconsTab.createShareIntent(shareWith);

        // Delete the previously shared image
        if ( mImagePath != null ) {
            try {
                File iconFile = new File(mImagePath);
                // File.delete signals failure by returning false, which is ignored, so an old file
                // can remain.
                iconFile.delete();
            } catch ( Exception e ) {
                // Failed to delete file
            }
        }

        // The name is a random int and may be negative. The path is cacheDir + "/" + mImageName +
        // number + ".jpg".
        String imageName = String.valueOf(((IconsTabManager)keyboard.iconsTabManager).random.nextInt());
        mImagePath = IconsTabManager.iconsCacheDir + "/" + mImageName + 
            imageName + ".jpg";
        
        FileOutputStream outFile;
        
        Bitmap bmp = null;
        boolean containsText = false;

        try {
            outFile = new FileOutputStream(mImagePath);

            bmp = canvasView.getBitmap();
            int w = bmp.getWidth();
            int h = bmp.getHeight();

            // The side with the smaller ratio is the shorter one. For 300x200, hRatio 0.5 is below
            // wRatio 0.75, so the scale is 2 and the result is 600x400. A 900x600 image is left
            // alone.
            float hRatio = h/400.0f;
            float wRatio = w/400.0f;

            // Scale small images up so that their shorter side is 400 pixels
            try {
                if (hRatio <= wRatio && h > 0 && h < 400) {
                    float scale = 400.0f / h;
                    bmp = Bitmap.createScaledBitmap(bmp, Math.round(w * scale), Math.round(h * scale), false);
                    // Both the canvas and the view switch to the scaled bitmap, which is the one
                    // compressed below.
                    canvasView.getCanvas().setBitmap(bmp);
                    canvasView.setBitmap(bmp);
                } else if (hRatio > wRatio && w > 0 && w < 400) {
                    float scale = 400.0f / w;
                    bmp = Bitmap.createScaledBitmap(bmp, Math.round(w * scale), Math.round(h * scale), false);
                    canvasView.getCanvas().setBitmap(bmp);
                    canvasView.setBitmap(bmp);
                }
            }
            catch (OutOfMemoryError ex) {
                // Catches when the scaled up bitmap is too big to fit in RAM
            }

            // Draw the text onto the image only when the user has typed some
            if ( editText.typeHereClearDone
                    && editText.getVisibility() == View.VISIBLE
                    && editText.getText().toString().trim().length() > 0 ) {
                canvasView.drawText(editText);
                // Tells the share call whether text was burned into the image.
                containsText = true;
            }
            
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, outFile);

            outFile.close();
        }
        catch (FileNotFoundException e) {
            String s = "Caught ImageEditorView::shareImage bitmap=";
            s += bmp == null ? "null" : "valid";
            
            ErrorReporter.report(e);
            return;
        }
        catch (IOException e) {
            ErrorReporter.report(e);
            return;
        }

        // Reached only when the file was written and closed without an exception.
        File sharedFile = new File(mImagePath);

        ((IconsTabManager)keyboard.iconsTabManager).attachShareFile(intent, shareWith, sharedFile);
        ((IconsTabManager)keyboard.iconsTabManager).shareWithFacebookWarning(intent, shareWith, mImageName, mIsIcon,
                containsText);
        // Same teardown as the close button.
        canvasView.load(null, 0, 0);
        IconsTabManager iconsTabManager = ((IconsTabManager)keyboard.iconsTabManager);
        iconsTabManager.imageEditor.setVisibility(GONE);

        hideEditor(true);
    }

    /**
     * Static entry point for the add-text button; with false and false it toggles editing.
     */
    public static void setEditing(ImageEditorView imageEditor, boolean value, boolean resetEditing) {
        imageEditor.updateEditMode(value, resetEditing);
    }

    /**
     * Fits the image, keeping its aspect ratio, into a box no taller than mEditorHeight and no
     * wider than the screen minus 88dp. It then loads the canvas at that size and turns editing
     * on. A null image changes nothing.
     */
    public void setImage(Bitmap image, String imageName, boolean isIcon) {
        if ( image == null )
            return;
        
        int imW = image.getWidth();
        int imH = image.getHeight();

        int prefMaxFontSize = ScreenUtils.dpToPx(35, getContext());

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int absoluteWidth = screenWidth - ScreenUtils.dpToPx(88, getContext());

        // The width the image would take at full editor height. With a height of 600, a 1000x500
        // image gives 1200. On a 1080px screen at density 3, absoluteWidth is 816, so constrainedW
        // is 816 and maxH is min(600, 408) = 408.
        int maxW = (int)(((float)(mEditorHeight * imW))/(float)imH);
        int constrainedW = Math.min(absoluteWidth, maxW);

        int maxH = Math.min(mEditorHeight, (int)((float)(constrainedW * imH)/(float)imW));

        this.maxWidth = constrainedW;
        this.maxHeight = maxH;

        editText.setMaxWidth(constrainedW);
        editText.setMaxHeight(maxH);

        int maxFontSize = prefMaxFontSize;

        // The starting font is a sixth of the box width, 136px in the example above; 35dp applies
        // only when the width is 0 or less.
        if ( constrainedW > 0 )
            maxFontSize = constrainedW/6;

        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxFontSize);

        canvasView.load(image, constrainedW, maxH);

        RelativeLayout editorLayout = (RelativeLayout) findViewById(R.id.editor_relative_layout);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editorLayout.getLayoutParams();
        params.width = constrainedW;
        params.height = maxH;
        editorLayout.setLayoutParams(params);
        editorLayout.requestLayout();

        mImageName = imageName;
        mIsIcon = isIcon;

        // Editing is always switched on, even if it was off before.
        updateEditMode(true, false);
    }

    /**
     * true enables editing, false with resetEditing disables it, and false alone flips it. Hiding
     * keeps the typed text. Showing brings back the placeholder when the text is blank or was
     * never cleared, then re-centres the overlay.
     */
    public final void updateEditMode(boolean value, boolean resetEditing) {
        if (value)
            editingEnabled = true;
        else if (resetEditing)
            editingEnabled = false;
        else
            editingEnabled = ! editingEnabled; // Toggle editing

        textShown = editingEnabled;

        if (! textShown) {
            editText.setCursorVisible(false);
            hideEditor(false);
        } else {
            editText.setCursorVisible(true);
            ((ImageButton) findViewById(R.id.button_add_text))
                    .setBackgroundResource(R.drawable.ic_textbox_pressed);
            
            if (editText.getText().toString().trim().length() == 0
                    || ! editText.typeHereClearDone) {
                setTypeHereClear(false);
            }
            
            findViewById(R.id.inc_dec_buttons).setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            // Full layout, so both margins follow the current text size.
            layoutEditText(false);
        }
    }
    
    
    /**
     * Re-fits the bitmap already in the canvas, for instance after the editor height changes. It
     * keeps the stored name and icon flag and switches editing on.
     */
    public void reloadImage() {
        Bitmap image = canvasView.getBitmap();
        setImage(image, mImageName, mIsIcon);
    }

    /**
     * Hides the overlay and size buttons and resets the add-text button, leaving editingEnabled as
     * it is.
     */
    public void hideEditor(boolean removeText) {
        ImageButton addText = (ImageButton) findViewById(R.id.button_add_text);

        findViewById(R.id.inc_dec_buttons).setVisibility(View.INVISIBLE);
        editText.setVisibility(View.GONE);
        addText.setBackgroundResource(R.drawable.ic_textbox);

        // true puts the placeholder back and marks it as not cleared.
        if ( removeText )
            setTypeHereClear(false);

        textShown = false;

        editText.setCursorVisible(false);
    }

    public ImageTextView getEditText() {
        return editText;
    }

    @Override
    public void setOnKeyboardActionListener(KeyboardActionListener listener) {
    }

    /**
     * An image already loaded keeps its old size until reloadImage runs.
     */
    public void setImageEditorHeight(int aHeight) {
        mEditorHeight = aHeight;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, mEditorHeight);
        
        this.setLayoutParams(params);
    }

    public void setKeyboard(VelneNor keyboard) {
        this.keyboard = keyboard;
    }

    /**
     * Places the overlay inside the box by margins: centred horizontally, with its vertical centre
     * three quarters of the way down. With justHorizontal true the top margin is left as it is.
     */
    public void layoutEditText(boolean justHorizontal) {
        layoutReady = true;

        // Unspecified measure specs give the text's natural width, not limited by the parent.
        editText.measure(0, 0);

        int textWidth = editText.getMeasuredWidth();
        int textHeight;

        if ( layoutReady ) {
            boolean needsResetting = false;

            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) editText.getLayoutParams();

            // With maxWidth 816 and a text width of 216, the margin is 300. Text wider than the
            // box gives a negative margin.
            int newPadding = (maxWidth - textWidth)/2;
            if ( params.leftMargin != newPadding ) {
                params.leftMargin = newPadding;
                needsResetting = true;
            }

            if ( ! justHorizontal ) {
                textHeight = editText.measureTextHeight(true);

                // With maxHeight 408 and a text height of 100, the margin is 306 - 50 = 256.
                newPadding = maxHeight*3/4 - textHeight/2;
                if ( params.topMargin != newPadding ) {
                    params.topMargin = newPadding;
                    needsResetting = true;
                }
            }

            // Params are set again only when a margin changed, avoiding a relayout request on
            // every call.
            if ( needsResetting )
                editText.setLayoutParams(params);
        }
        editText.keepInBounds(false);
    }

    /**
     * true empties the overlay, marks it cleared and shows a dashed outline. false restores the
     * placeholder string and tinted background and marks it not cleared, which keeps shareImage
     * from drawing it.
     */
    public void setTypeHereClear(boolean removeText) {
        if ( removeText ) {
            editText.setText("");
            editText.typeHereClearDone = true;
            editText.setBackgroundResource(R.drawable.text_on_image_dashed_line);
        } else {
            editText.setText(getResources().getString(R.string.aa_iconme_type_here));
            editText.typeHereClearDone = false;
            editText.setBackgroundColor(backgroundColor);
        }
    }
}

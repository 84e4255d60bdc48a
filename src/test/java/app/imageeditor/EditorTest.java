/*
 * Robolectric tests of ImageEditorView, opened from the icons tabs through EditClickListener.
 * Native graphics mode gives bitmaps real pixels. open types "cat " into a messaging app's field,
 * opens the tabs and hands the editor a solid blue 684x342 bitmap; touch sends one event to a
 * view, and hold keeps a button pressed for a set time on the paused main looper.
 * shareAndCountNonBlue presses share, decodes the JPEG written to the icons cache and counts
 * non-blue pixels. The tests cover typing and sharing a caption, drag limits, repeating font
 * buttons and the add-text toggle.
 */
package app.imageeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import support.util.ScreenUtils;

import app.emoji.picker.EditClickListener;
import app.emoji.picker.IconsTabManager;
import app.ime.keyboards.Keyboard;

import com.menny.android.iconmekeyboard.R;
import com.velnenor.KeyboardTestHost;
import com.velnenor.keyboards.views.ImageTextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    KeyboardTestHost host;
    ImageEditorView editor;
    ImageTextView caption;

    /** "cat " typed in a messaging app, tab key, then the tabs' Edit on a blue 684x342 image (400 / 342 is inexact). */
    void open() {
        // The mms package makes the share carry sms_body.
        host = new KeyboardTestHost("com.android.mms");
        host.type("cat ");
        host.tap(Keyboard.KEYCODE_TAB);
        IconsTabManager tabs = (IconsTabManager) host.service.iconsTabManager;
        Bitmap image = Bitmap.createBitmap(684, 342, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        new EditClickListener(tabs, image, "smile.png").onClick(null, 0);
        editor = tabs.imageEditor;
        caption = editor.editText;
        // Lays the view out again so the editor has real sizes before widths are read.
        host.layout();
    }

    void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with meta state 0, recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Shares; counts non-blue pixels of the JPEG. */
    int shareAndCountNonBlue() {
        editor.findViewById(R.id.share_relative_layout_id).performClick();
        File file = new File(editor.mImagePath);
        assertEquals(IconsTabManager.iconsCacheDir, file.getParentFile());
        Bitmap out = BitmapFactory.decodeFile(file.getPath());
        assertEquals(400, Math.min(out.getWidth(), out.getHeight()));
        int count = 0;
        // Every second column and row is sampled, a quarter of the pixels.
        for (int x = 0; x < out.getWidth(); x += 2) {
            for (int y = 0; y < out.getHeight(); y += 2) {
                int p = out.getPixel(x, y);
                // The thresholds leave room for JPEG error on the blue; since the placeholder test
                // expects 0, the plain background must pass them.
                if (Color.red(p) > 60 || Color.green(p) > 60 || Color.blue(p) < 190) count++;
            }
        }
        return count;
    }

    @Test
    public void captionIsTypedAndSharedFromTheKeyboard() {
        open();
        assertEquals(View.VISIBLE, editor.getVisibility());
        // The canvas is the input width less 88 dp, capped at twice the editor height, and the
        // height is capped at half that width, a 2:1 box.
        int fitW = Math.min(host.inputView.getWidth() - ScreenUtils.dpToPx(88, editor.getContext()),
                editor.mEditorHeight * 2);
        assertTrue(fitW > 0);
        assertEquals(fitW, editor.maxWidth);
        assertEquals(Math.min(editor.mEditorHeight, fitW / 2), editor.maxHeight);
        assertEquals(fitW, editor.canvasView.getWidth());
        assertEquals("type here", caption.getText().toString());
        // A down and up tap clears the "type here" placeholder.
        touch(caption, MotionEvent.ACTION_DOWN, 5, 5);
        touch(caption, MotionEvent.ACTION_UP, 5, 5);
        assertEquals("", caption.getText().toString());
        // Keys now go into the caption, not the host field, which keeps "cat ".
        host.type("hi");
        assertEquals("hi", caption.getText().toString());
        assertEquals("cat ", host.text());
        // More than 50 sampled non-blue pixels show that the caption is drawn into the image.
        assertTrue(shareAndCountNonBlue() > 50);
        Intent sent = shadowOf(host.service.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("cat ", sent.getStringExtra("sms_body"));
        // The editor hides itself after sharing.
        assertEquals(View.GONE, editor.getVisibility());
    }

    @Test
    public void draggedCaptionStaysInsideImageAndCloseClears() {
        open();
        touch(caption, MotionEvent.ACTION_DOWN, 0, 0);
        // The far drag is clamped so the caption sits flush at the canvas's right and bottom
        // edges.
        touch(caption, MotionEvent.ACTION_MOVE, 5000, 5000);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) caption.getLayoutParams();
        assertEquals(editor.canvasView.getWidth() - caption.getWidth(), lp.leftMargin);
        assertEquals(editor.canvasView.getHeight() - caption.getHeight(), lp.topMargin);
        assertTrue(editor.unusedFlag);
        // The negative drag clamps both margins to 0.
        touch(caption, MotionEvent.ACTION_MOVE, -5000, -5000);
        assertEquals(0, lp.leftMargin + lp.topMargin);
        touch(caption, MotionEvent.ACTION_UP, -5000, -5000);
        // A drag does not count as a tap, so the placeholder survives.
        assertEquals("type here", caption.getText().toString());
        editor.findViewById(R.id.button_close_image_editor).performClick();
        assertEquals(View.GONE, editor.getVisibility());
        assertEquals(View.GONE, caption.getVisibility());
        // Close hides the editor and caption and drops the canvas bitmap.
        assertEquals(null, editor.canvasView.getBitmap());
    }

    void hold(int id, long millis) {
        View button = editor.findViewById(id);
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        // The clock runs for millis while held; after release another second passes, so any repeat
        // that did not stop would show up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void fontButtonsRepeatWhileHeldWithinLimits() {
        open();
        float size = caption.getTextSize();
        int step = ScreenUtils.dpToPx(2, editor.getContext());
        hold(R.id.button_increase_font, 400);
        // 400 ms held adds exactly four 2 dp steps.
        assertEquals(size + 4 * step, caption.getTextSize(), 0.01);
        hold(R.id.button_increase_font, 9000);
        // 9 s of holding hits the 250 px ceiling, and the next hold hits the 20 px floor.
        assertEquals(250, caption.getTextSize(), 0.01);
        hold(R.id.button_decrease_font, 9000);
        assertEquals(20, caption.getTextSize(), 0.01);
    }

    @Test
    public void addTextTogglesCaptionAndPlaceholderIsNotDrawn() {
        open();
        View addText = editor.findViewById(R.id.button_add_text);
        addText.performClick();
        assertEquals(View.GONE, caption.getVisibility());
        addText.performClick();
        assertEquals(View.VISIBLE, caption.getVisibility());
        // With the caption still showing "type here", nothing but blue is drawn.
        assertEquals(0, shareAndCountNonBlue());
    }
}

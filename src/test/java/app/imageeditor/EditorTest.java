package app.imageeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.emoji.picker.EditClickListener;
import app.emoji.picker.IconsTabManager;
import app.ime.keyboards.Keyboard;

import com.menny.android.iconmekeyboard.R;
import com.velnenor.KeyboardTestHost;
import com.velnenor.keyboards.views.ImageTextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    KeyboardTestHost host;
    ImageEditorView editor;
    ImageTextView caption;

    /** Opens the tabs with the tab key, then edits a blue 100x50 image as the tabs' Edit button does. */
    void open() {
        host = new KeyboardTestHost();
        host.tap(Keyboard.KEYCODE_TAB);
        IconsTabManager tabs = (IconsTabManager) host.service.iconsTabManager;
        Bitmap image = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        new EditClickListener(tabs, image, "smile.png").onClick(null, 0);
        editor = tabs.imageEditor;
        caption = editor.editText;
        host.layout();
    }

    void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Shares, and counts the pixels of the written JPEG that are far from the image's blue. */
    int shareAndCountNonBlue() {
        editor.findViewById(R.id.share_relative_layout_id).performClick();
        File file = new File(editor.mImagePath);
        assertTrue(file.getParentFile().equals(IconsTabManager.iconsCacheDir));
        Bitmap out = BitmapFactory.decodeFile(file.getPath());
        assertEquals(400, Math.min(out.getWidth(), out.getHeight()));
        int count = 0;
        for (int x = 0; x < out.getWidth(); x += 2) {
            for (int y = 0; y < out.getHeight(); y += 2) {
                int p = out.getPixel(x, y);
                if (Color.red(p) > 60 || Color.green(p) > 60 || Color.blue(p) < 190) count++;
            }
        }
        return count;
    }

    @Test
    public void captionIsTypedAndSharedFromTheKeyboard() {
        open();
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertTrue(editor.mEditorHeight > 0);
        int width = host.activity.getResources().getDisplayMetrics().widthPixels;
        int fitW = Math.min(width - support.util.ScreenUtils.dpToPx(88, editor.getContext()), editor.mEditorHeight * 2);
        assertEquals(fitW, editor.maxWidth);
        assertEquals(Math.min(editor.mEditorHeight, fitW / 2), editor.maxHeight);
        assertEquals(fitW, editor.canvasView.getWidth());
        assertEquals("type here", caption.getText().toString());
        touch(caption, MotionEvent.ACTION_DOWN, 5, 5);
        touch(caption, MotionEvent.ACTION_UP, 5, 5);
        assertEquals("", caption.getText().toString());
        System.out.println("DBG shown=" + editor.isShown() + " ts=" + editor.textShown + " attached=" + editor.isAttachedToWindow() + " kbshown=" + host.keyboardView.isShown());
        host.type("hi");
        System.out.println("DBG host=" + host.text());
        assertEquals("hi", caption.getText().toString());
        assertEquals("", host.text());
        assertTrue(shareAndCountNonBlue() > 50);
        Intent sent = shadowOf(host.service.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(View.GONE, editor.getVisibility());
    }
}

package com.velnenor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.os.SystemClock;
import app.ime.keyboards.Key;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchKbTest {
    @Test
    public void scratch() throws Exception {
        KeyboardTestHost host = new KeyboardTestHost();
        Bitmap b = Bitmap.createBitmap(host.inputView.getMeasuredWidth(), host.inputView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        host.inputView.draw(new Canvas(b));
        System.out.println("SCRATCH size " + host.inputView.getMeasuredWidth() + "x" + host.inputView.getMeasuredHeight() + " tabIcon=" + host.keyboardView.tabIcon);
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("SCRATCH gesture active " + host.service.isGestureTypingActive() + " session " + host.service.gestureSession + " letterAt h " + host.service.isLetterKeyAt(host.key('h').x + 5, host.key('h').y + 5));
        // swipe h-e-l-o
        String w = "helo";
        Key k0 = host.key('h');
        host.touch(MotionEvent.ACTION_DOWN, k0.x + k0.width/2, k0.y + k0.height/2);
        for (int i = 1; i < w.length(); i++) {
            Key k = host.key(w.charAt(i));
            Key p = host.key(w.charAt(i-1));
            for (int s = 1; s <= 5; s++) {
                host.touch(MotionEvent.ACTION_MOVE, p.x + p.width/2 + (k.x - p.x) * s / 5, p.y + p.height/2 + (k.y - p.y) * s / 5);
            }
        }
        Key kl = host.key('o');
        host.touch(MotionEvent.ACTION_UP, kl.x + kl.width/2, kl.y + kl.height/2);
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("SCRATCH after swipe '" + host.text() + "'");
        host.tap(' ');
        System.out.println("SCRATCH after space '" + host.text() + "'");
        host.tap(-20);
        System.out.println("SCRATCH cand " + host.service.candidateView + " after tab key inputView=" + ((app.emoji.picker.IconsTabManager) host.service.iconsTabManager).tabContainer.getParent());
    }
}

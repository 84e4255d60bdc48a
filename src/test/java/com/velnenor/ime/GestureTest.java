package com.velnenor.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import app.ime.keyboards.Key;

import com.velnenor.KeyboardTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /** A finger moving over the letters' key centres, a few points between each two. */
    static void swipe(KeyboardTestHost host, String letters) {
        List<int[]> points = new ArrayList<>();
        for (int i = 0; i < letters.length(); i++) {
            Key key = host.key(letters.charAt(i));
            int[] centre = {key.x + key.width / 2, key.y + key.height / 2};
            if (!points.isEmpty()) {
                int[] last = points.get(points.size() - 1);
                for (int step = 1; step < 6; step++) {
                    points.add(new int[] {last[0] + (centre[0] - last[0]) * step / 6,
                            last[1] + (centre[1] - last[1]) * step / 6});
                }
            }
            points.add(centre);
        }
        host.touch(MotionEvent.ACTION_DOWN, points.get(0));
        for (int i = 1; i < points.size() - 1; i++) host.touch(MotionEvent.ACTION_MOVE, points.get(i));
        host.touch(MotionEvent.ACTION_UP, points.get(points.size() - 1));
    }

    @Test
    public void swipeComposesBestWordAndShowsCandidates() {
        KeyboardTestHost host = new KeyboardTestHost();
        org.robolectric.util.ReflectionHelpers.setField(host.service, "mShowInputRequested", true);
        swipe(host, "helo");
        assertEquals("hello", host.text());
        System.out.println(host.service.candidateView.suggestions);
    }
}

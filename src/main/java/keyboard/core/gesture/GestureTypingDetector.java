package keyboard.core.gesture;

import android.content.Context;

import app.ime.keyboards.Key;

import com.menny.android.iconmekeyboard.R;

import e.b.k.b_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One gesture-typing session: the keyboard's keys, the word list (res/raw, most common first) and
 * the swipe's points. The candidates are the words whose path through their letters' key centres
 * runs closest to the swipe, best first.
 */
public class GestureTypingDetector {
    /** Points both paths are resampled to before they are compared. */
    public static final int SAMPLES = 50;
    public static final int MAX_CANDIDATES = 5;

    public final b_2 disposables = new b_2();
    public final ArrayList<Integer> pointsX = new ArrayList<>();
    public final ArrayList<Integer> pointsY = new ArrayList<>();
    public final List<String> words = new ArrayList<>();
    public List<Key> keys;
    public LoadingState state = LoadingState.NOT_LOADED;
    /** Key centres by lower-case letter. */
    public final Map<Character, float[]> centres = new HashMap<>();
    public float keyWidth;

    /** Loads the word list; disposing the session releases it. */
    public void attach(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.gesture_words), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) words.add(line.trim());
            }
            state = LoadingState.LOADED;
        } catch (IOException e) {
            words.clear();
        }
        disposables.c(() -> {
            words.clear();
            state = LoadingState.NOT_LOADED;
        });
    }

    public void setKeys(List<? extends Key> keys, int minWidth, int height) {
        this.keys = new ArrayList<>(keys);
        centres.clear();
        float widths = 0;
        for (Key key : keys) {
            if (key.label != null && key.label.length() == 1 && Character.isLetter(key.label.charAt(0))) {
                centres.put(Character.toLowerCase(key.label.charAt(0)),
                        new float[] {key.x + key.width / 2f, key.y + key.height / 2f});
                widths += key.width;
            }
        }
        keyWidth = centres.isEmpty() ? 0 : widths / centres.size();
    }

    public void addPoint(int x, int y) {
        pointsX.add(x);
        pointsY.add(y);
    }

    /**
     * Words that start and end within a key and a half of the swipe's ends, ranked by the mean
     * distance between the resampled paths; only those within a key width of the swipe on
     * average, at most MAX_CANDIDATES.
     */
    public ArrayList<CharSequence> getCandidates() {
        final ArrayList<CharSequence> candidates = new ArrayList<>();
        final int count = pointsX.size();
        if (state != LoadingState.LOADED || centres.isEmpty() || count == 0) return candidates;
        final float[] swipeX = new float[count];
        final float[] swipeY = new float[count];
        for (int i = 0; i < count; i++) {
            swipeX[i] = pointsX.get(i);
            swipeY[i] = pointsY.get(i);
        }
        final float[][] swipe = resample(swipeX, swipeY, count);
        final float endRadius = keyWidth * 1.5f;
        final List<Float> scores = new ArrayList<>();
        for (String word : words) {
            final float[] pathX = new float[word.length()];
            final float[] pathY = new float[word.length()];
            int length = 0;
            char previous = 0;
            for (int i = 0; i < word.length() && length >= 0; i++) {
                final char letter = Character.toLowerCase(word.charAt(i));
                final float[] centre = centres.get(letter);
                if (centre == null) {
                    length = -1;
                } else if (letter != previous) {
                    pathX[length] = centre[0];
                    pathY[length++] = centre[1];
                }
                previous = letter;
            }
            if (length <= 0
                    || Math.hypot(pathX[0] - swipeX[0], pathY[0] - swipeY[0]) > endRadius
                    || Math.hypot(pathX[length - 1] - swipeX[count - 1],
                            pathY[length - 1] - swipeY[count - 1]) > endRadius) continue;
            final float[][] path = resample(pathX, pathY, length);
            float score = 0;
            for (int i = 0; i < SAMPLES; i++) {
                score += (float) Math.hypot(path[0][i] - swipe[0][i], path[1][i] - swipe[1][i]);
            }
            score /= SAMPLES;
            if (score > keyWidth) continue;
            int at = scores.size();
            while (at > 0 && scores.get(at - 1) > score) at--;
            if (at >= MAX_CANDIDATES) continue;
            scores.add(at, score);
            candidates.add(at, word);
            if (scores.size() > MAX_CANDIDATES) {
                scores.remove(MAX_CANDIDATES);
                candidates.remove(MAX_CANDIDATES);
            }
        }
        return candidates;
    }

    /** The polyline through the first count points, as SAMPLES points evenly spaced along it. */
    public static float[][] resample(float[] xs, float[] ys, int count) {
        float total = 0;
        for (int i = 1; i < count; i++) total += (float) Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
        final float[][] out = new float[2][SAMPLES];
        int segment = 1;
        float walked = 0;
        for (int s = 0; s < SAMPLES; s++) {
            final float target = total * s / (SAMPLES - 1);
            while (segment < count - 1
                    && walked + Math.hypot(xs[segment] - xs[segment - 1], ys[segment] - ys[segment - 1]) < target) {
                walked += (float) Math.hypot(xs[segment] - xs[segment - 1], ys[segment] - ys[segment - 1]);
                segment++;
            }
            if (count == 1) {
                out[0][s] = xs[0];
                out[1][s] = ys[0];
                continue;
            }
            final float length = (float) Math.hypot(xs[segment] - xs[segment - 1], ys[segment] - ys[segment - 1]);
            final float t = length == 0 ? 0 : Math.min(1, (target - walked) / length);
            out[0][s] = xs[segment - 1] + (xs[segment] - xs[segment - 1]) * t;
            out[1][s] = ys[segment - 1] + (ys[segment] - ys[segment - 1]) * t;
        }
        return out;
    }
}

package keyboard.core.gesture;

import android.content.Context;

import app.ime.keyboards.Key;

import com.menny.android.iconmekeyboard.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;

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

    public final CompositeDisposable disposables = new CompositeDisposable();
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
        disposables.add(Disposables.fromAction(() -> {
            words.clear();
            state = LoadingState.NOT_LOADED;
        }));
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
        if (state != LoadingState.LOADED || centres.isEmpty() || pointsX.isEmpty()) return candidates;
        final List<float[]> points = new ArrayList<>();
        for (int i = 0; i < pointsX.size(); i++) points.add(new float[] {pointsX.get(i), pointsY.get(i)});
        final float[][] swipe = resample(points);
        final float endRadius = keyWidth * 1.5f;
        final List<Float> scores = new ArrayList<>();
        for (String word : words) {
            final List<float[]> path = wordPath(word);
            if (path == null || distance(path.get(0), points.get(0)) > endRadius
                    || distance(path.get(path.size() - 1), points.get(points.size() - 1)) > endRadius) {
                continue;
            }
            final float[][] resampled = resample(path);
            float score = 0;
            for (int i = 0; i < SAMPLES; i++) score += distance(resampled[i], swipe[i]);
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

    /** The key centres of the word's letters in order (a doubled letter once); null if one has no key. */
    public List<float[]> wordPath(String word) {
        final List<float[]> path = new ArrayList<>();
        for (int i = 0; i < word.length(); i++) {
            final float[] centre = centres.get(Character.toLowerCase(word.charAt(i)));
            if (centre == null) return null;
            if (path.isEmpty() || path.get(path.size() - 1) != centre) path.add(centre);
        }
        return path.isEmpty() ? null : path;
    }

    public static float distance(float[] a, float[] b) {
        return (float) Math.hypot(a[0] - b[0], a[1] - b[1]);
    }

    /** The polyline through the points, as SAMPLES points evenly spaced along it. */
    public static float[][] resample(List<float[]> points) {
        float total = 0;
        for (int i = 1; i < points.size(); i++) total += distance(points.get(i), points.get(i - 1));
        final float[][] out = new float[SAMPLES][];
        int segment = 0;
        float walked = 0;
        for (int s = 0; s < SAMPLES; s++) {
            final float target = total * s / (SAMPLES - 1);
            // the segment from point segment to segment + 1 holds the target length
            while (segment < points.size() - 2
                    && walked + distance(points.get(segment + 1), points.get(segment)) < target) {
                walked += distance(points.get(segment + 1), points.get(segment));
                segment++;
            }
            final float[] from = points.get(segment);
            final float[] to = points.get(Math.min(segment + 1, points.size() - 1));
            final float length = distance(to, from);
            final float t = length == 0 ? 0 : Math.min(1, (target - walked) / length);
            out[s] = new float[] {from[0] + (to[0] - from[0]) * t, from[1] + (to[1] - from[1]) * t};
        }
        return out;
    }
}

/*
 * Robolectric tests with native graphics that build the keyboard, settings and purchase screens,
 * check one view in each and draw it into a bitmap. save writes the bitmap as a PNG and prints its
 * path. keyboard stacks the editor activity and the input-method window into one image, while
 * settings and purchase draw only the activity's decor view. Output goes to the directory in the
 * starts.dir system property, or target/starts.
 */
package starts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.menny.android.iconmekeyboard.R;
import com.velnenor.KeyboardTestHost;
import com.velnenor.keyboards.b.PurchaseActivity;
import com.velnenor.keyboards.views.KeyboardViewContainerView;
import com.velnenor.ui.settings.MainSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The three starts as the host makes them, each drawn to a PNG whose path is printed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartsTest {

    @Test
    public void keyboard() throws Exception {
        KeyboardTestHost host = new KeyboardTestHost();
        // Top gravity keeps the text in the editor's upper half, the only part left uncovered in
        // the picture.
        host.editText.setGravity(Gravity.TOP);
        host.editText.setText("Hello from the keyboard start");
        // Idling runs pending work on the main looper so the views are shown and laid out before
        // their sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.keyboardView.getParent() instanceof KeyboardViewContainerView);
        assertTrue(host.service.isInputViewShown() && host.stripShown());
        View editor = host.activity.getWindow().getDecorView();
        View window = host.service.getWindow().getWindow().getDecorView();
        // The height is half the editor plus the whole window: an editor of 1000 and a window of
        // 800 give 1300. The canvas then shifts down 500, so the window covers the editor's lower
        // half.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), editor.getHeight() / 2 + window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        editor.draw(canvas);
        canvas.translate(0, editor.getHeight() / 2);
        window.draw(canvas);
        save(bitmap, "keyboard");
    }

    @Test
    public void settings() throws Exception {
        Activity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        assertNotNull(activity.findViewById(android.R.id.list));
        save(draw(activity), "settings");
    }

    @Test
    public void purchase() throws Exception {
        Activity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.upgrade_button));
        save(draw(activity), "purchase");
    }

    private static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a width or height of zero, so the decor view must already
        // be laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // An absolute path makes getParentFile non-null and the printed path complete. The mkdirs
        // result is ignored, which also covers a directory that already exists.
        File file = new File(System.getProperty("starts.dir", "target/starts"), name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START " + name + " shows: " + file);
    }
}

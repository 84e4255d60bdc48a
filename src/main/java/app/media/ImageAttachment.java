/*
 * Holds the sizing, mode and pin flag of an add-on entry, and finds its image file through a
 * preference whose key is the entry's id plus ".jpg", caching the result.
 */
package app.media;

import android.content.Context;
import android.preference.PreferenceManager;

import app.addons.ClickableAddon;
import app.addons.ThemeAddonData;

import java.io.File;

public class ImageAttachment extends ThemeAddonData implements ClickableAddon {

    public final int mode;
    public final int height;
    public final int width;
    public final int baseHeight;
    public final int baseWidth;
    public final boolean pinned;
    public File imageFile;

    /**
     * Resolves lazily and caches: the first call that finds a stored path creates the File, while
     * with no stored path it returns null and looks again on the next call.
     */
    public File getImageFile() {
        if (imageFile == null) {
            String fp = PreferenceManager.getDefaultSharedPreferences(getContext()).
                    getString(id + ".jpg", null);
            if (fp != null) imageFile = new File(fp);
        }
        return imageFile;
    }

    public ImageAttachment(Context context, Context pc, int nameId, CharSequence name, CharSequence description,
                    int bw, int w, int bh, int m, int h,
                    boolean isHidden, CharSequence packageName, boolean pinned, int packageResId) {
        super(context, pc, nameId, name, description, packageName, isHidden, packageResId);

        this.pinned = pinned;
        baseWidth = bw;
        // A zero width or height means unset and falls back to the base value, e.g. bw 120 with w
        // 0 gives width 120.
        width = w != 0 ? w : baseWidth;
        baseHeight = bh;
        mode = m;
        height = h != 0 ? h : baseHeight;
    }

    @Override
    public boolean isClickable() {
        // Any nonzero mode makes the entry clickable.
        return mode != 0;
    }

    public boolean isPinned() {
        return pinned;
    }
}

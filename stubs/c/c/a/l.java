/*
 * Stand-in for Glide's RequestBuilder (obfuscated c.c.a.l): H is the model (a File or a drawable
 * id), N says it is set; a(ImageView) loads it into the view with BitmapFactory / the resources.
 */
package c.c.a;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class l {
    public final Context context;
    public Object H;
    public boolean N;

    public l(Context context) {
        this.context = context;
    }

    /** diskCacheStrategy(strategy): nothing is cached here. */
    public l a(c.c.a.t.p.x strategy) {
        return this;
    }

    /** skipMemoryCache(skip): nothing is cached here. */
    public l a(boolean skip) {
        return this;
    }

    /** into(view) */
    public void a(ImageView view) {
        if (!N) return;
        if (H instanceof File) {
            view.setImageBitmap(BitmapFactory.decodeFile(((File) H).getPath()));
        } else if (H instanceof Integer) {
            view.setImageDrawable(context.getDrawable((Integer) H));
        }
    }
}

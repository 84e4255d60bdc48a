/*
 * Click handler for gallery thumbnails: it passes the clicked view to the IconsTabManager as a
 * "tab_gallery" item click, and does nothing while the adapter has no keyboard set.
 */
package app.emoji.picker;

import android.view.View;

import com.velnenor.ime.VelneNorBase;

public class GalleryClickListener implements View.OnClickListener {
    public final GalleryAdapter gallery;

    public GalleryClickListener(GalleryAdapter galleryAdapter) {
        this.gallery = galleryAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VelneNorBase keyboard = this.gallery.keyboard;
        if (keyboard != null) {
            ((IconsTabManager) keyboard.iconsTabManager).onTabItemClicked("tab_gallery", view);
        }
    }
}

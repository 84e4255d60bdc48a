/*
 * Feeds the suggestion grid from two lists held by IconsTabManager: first the entries in
 * recentWords, then the names under "emoticon" in categoryToIconNames. getView chooses the list by
 * position and gives each list its own background selector. getImageView builds or reuses a
 * UrlImageView and loads a scaled bitmap only when the view's URL changes. Each view it returns
 * for a non-null url gets a SuggestClickListener that reports the click to the host.
 */
package app.emoji.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.menny.android.iconmekeyboard.R;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter implements PanelMarker {
    public IconsTabManager host;
    public Context context;

    /**
     * A null url returns a new smiley placeholder view each time, ignoring the recycled view and
     * adding no click listener.
     */
    public final View getImageView(String url, View view, boolean inAssets) {
        if (url == null) {
            UrlImageView urlImageView = new UrlImageView(this.context);
            urlImageView.setInAssets(true);
            urlImageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.sym_keyboard_smiley));
            return urlImageView;
        }
        if (view == null) {
            view = new UrlImageView(this.context);
            ((UrlImageView) view).setInAssets(inAssets);
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setClickable(true);
            view.setPadding(0, 0, 0, 0);
            view.setVerticalScrollBarEnabled(false);
            view.setHorizontalScrollBarEnabled(false);
        }
        UrlImageView urlImageView2 = (UrlImageView) view;
        // Comparing the stored URL skips reloading when a recycled view already shows this url;
        // the bitmap is scaled to the host's square thumbnailSize.
        if (!urlImageView2.getMyUrl().equals(url)) {
            urlImageView2.setImageBitmap(new ScaledBitmapLoader(this.context, url, this.host.thumbnailSize, this.host.thumbnailSize, false).bitmap);
            urlImageView2.setMyUrl(url);
        }
        view.setOnClickListener(new SuggestClickListener(this));
        return view;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        ArrayList arrayList = (ArrayList) this.host.categoryToIconNames.get("emoticon");
        int size = arrayList != null ? arrayList.size() : 0;
        return this.host.recentWords.items.size() + size;
    }

    public ImageAdapter(IconsTabManager iconsTabManager, String str, Context context) {
        this.host = iconsTabManager;
        this.context = context;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        View imageView;
        int backgroundRes;
        int size = this.host.recentWords.items.size();
        // For example, 4 recent entries and 30 emoticons give getCount 34: positions 0 to 3 are
        // recent, and positions 4 to 33 map to emoticon index i minus 4.
        if (i < size) {
            String url = (String) this.host.recentWords.items.get(i);
            imageView = getImageView(url, view, true);
            backgroundRes = R.drawable.my_image_view_selector;
        } else {
            ArrayList arrayList = (ArrayList) this.host.categoryToIconNames.get("emoticon");
            if (arrayList == null) {
                // Without an emoticon list, the view passed in is returned as it is.
                return view;
            }
            String url2 = (String) arrayList.get(i - size);
            imageView = getImageView(url2, view, true);
            backgroundRes = R.drawable.my_image_view_selector_emoticon;
        }
        imageView.setBackgroundResource(backgroundRes);
        return imageView;
    }
}

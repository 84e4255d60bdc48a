/*
 * Square ImageView that stores the URL it shows, which ImageAdapter compares to skip reloading,
 * plus an in-assets flag.
 */
package app.emoji.picker;

import android.content.Context;
import android.widget.ImageView;

public class UrlImageView extends ImageView implements UrlHolder {
    public boolean inAssets;
    public String myUrl;

    public UrlImageView(Context context) {
        super(context);
        // Non-null from the start, so getMyUrl().equals() can be called before any URL is set.
        this.myUrl = "";
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override // UrlHolder
    public boolean isInAssets() {
        return this.inAssets;
    }

    @Override // android.widget.ImageView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width, e.g. a cell 96 px wide becomes 96 by 96.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public void setInAssets(boolean inAssets) {
        this.inAssets = inAssets;
    }

    @Override // UrlHolder
    public String getMyUrl() {
        return this.myUrl;
    }

    public void setMyUrl(String url) {
        this.myUrl = url;
    }
}

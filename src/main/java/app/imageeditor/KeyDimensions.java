/*
 * Plain holder for key sizing values, served through the metrics interface; callers fill the
 * public fields directly.
 */
package app.imageeditor;

import app.ime.keyboards.KeyMetricsSource;

public class KeyDimensions implements KeyMetricsSource {
    public float textSize;
    public int padding;
    public int height;
    public int width;
    public float density;
    public int gap;

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public int getPadding() {
        return padding;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float getDensity() {
        return density;
    }

    @Override
    public int getIconHeight() {
        // Integer division rounds down: a height of 50 gives an icon height of 37.
        return 3*height/4;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getGap() {
        return gap;
    }
}

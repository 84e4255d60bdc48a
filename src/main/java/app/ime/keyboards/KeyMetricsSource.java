package app.ime.keyboards;

/** Supplies the sizes keys are drawn with. */
public interface KeyMetricsSource {
    float getTextSize();

    int getPadding();

    int getHeight();

    float getDensity();

    int getIconHeight();

    int getWidth();

    int getGap();
}

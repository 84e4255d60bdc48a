package app.addons;

/** An add-on whose preview image can be clicked. */
public interface ClickableAddon {
    boolean isClickable();
}

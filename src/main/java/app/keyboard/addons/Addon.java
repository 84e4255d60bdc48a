package app.keyboard.addons;

/** An add-on (keyboard layout or theme) the settings list. */
public interface Addon {
}

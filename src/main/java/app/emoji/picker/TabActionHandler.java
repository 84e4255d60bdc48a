/*
 * Declares no methods; IconsTabManager implements it, so it can be passed wherever this type is
 * expected.
 */
package app.emoji.picker;

public interface TabActionHandler {
}

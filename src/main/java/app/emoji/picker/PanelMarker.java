/*
 * Empty marker interface, declaring no methods, implemented by ImageAdapter.
 */
package app.emoji.picker;

public interface PanelMarker {}

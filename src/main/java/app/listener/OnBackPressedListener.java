package app.listener;

/**
 * Given to dual-exposure stickers by their layer's setFilter; the stickers keep it weakly.
 */
public interface OnBackPressedListener {
}

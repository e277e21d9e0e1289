/*
 * Declares two static logging entry points, taking a color-adapter listener, category and action
 * ids, and optionally a string label.
 */
package app.adapters;

/**
 * Event hooks; both methods do nothing.
 */
public abstract class Analytics {
    public static void logEvent(BrushColorAdapter.ColorAdapterListener listener, int categoryId, int actionId) {}

    public static void logEventWithLabel(BrushColorAdapter.ColorAdapterListener listener, int categoryId, int actionId, String value) {}
}

package app.background;

/** Told of the background picked in a FilterThumbAdapter. */
public interface FilterListener {
    void onBackgroundSelected(BackgroundItem item);
}

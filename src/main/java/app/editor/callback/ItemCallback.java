package app.editor.callback;

import app.editor.AspectRatio;

/**
 * What the collage edit pages tell the layout panel: a ratio was picked, or the border was set by
 * hand.
 */
public interface ItemCallback {
    void onItemSelected(AspectRatio ratio);

    void onItemCleared();
}

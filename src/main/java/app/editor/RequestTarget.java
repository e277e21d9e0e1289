package app.editor;

import app.imagecache.HistoryItem;

/**
 * Target of a pipeline request: receives the loaded result and the history entry that became current.
 */
public interface RequestTarget {
    default void onResult(Object result) {
    }

    default void onCurrentChanged(HistoryItem item) {
    }
}

package app.editor.callback;

import java.util.List;

import app.sticker.style.StateFlags;

/**
 * The filter side of the layer being edited, as the adjust and filter panels reach it through
 * EditorCallback.getFilterPanel: its current filters, and the pipeline requests that preview or
 * apply a list of filters on it.
 */
public interface FilterListener {
    List getFilters();

    List filterItems(List filters, StateFlags flags);

    List applyFilters(List filters, boolean loaded, boolean dirty);
}

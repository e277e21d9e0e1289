package app.editor.callback;

import app.sticker.style.StateFlags;

import java.util.List;

/**
 * A layer whose pictures take filters: the filters it holds and the render requests that apply
 * new ones.
 */
public interface FilterListener {
    List getFilters();

    /** Requests that replay the given steps; dirty ones render from the steps alone. */
    List applyFilters(List filters, boolean loaded, boolean dirty);

    /** Requests that apply the given filters to the picture shown. */
    List filterItems(List filters, StateFlags flags);
}

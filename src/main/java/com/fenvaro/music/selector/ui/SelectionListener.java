/*
 * Callback for an item's selection toggle and for a plain click, both by position.
 */
package com.fenvaro.music.selector.ui;

public interface SelectionListener {
    void onItemSelected(int position, boolean unlimitedSelected);
    void onItemClick(int position);
}

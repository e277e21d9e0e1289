/*
 * Names the dimension resource ids that size and place the fast scroll bar's date label.
 */
package com.fenvaro.photos.gallery.simple;

/** The fast scroll bar's label sizes. */
public final class DimenRes {
    public static final int scrollLabelHeight = R.dimen.gallery_scroll_label_height;
    public static final int scrollLabelWidth = R.dimen.gallery_scroll_label_width;
    public static final int scrollLabelMarginLeft = R.dimen.gallery_scroll_label_margin;
    public static final int scrollLabelTopLimit = R.dimen.gallery_scroll_label_top_limit;
}

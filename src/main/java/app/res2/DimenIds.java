package app.res2;

import app.R;

/**
 * The sizes of the video overlays' elements, each read from R.
 */
public abstract class DimenIds {
    public static final int handleSize = R.dimen.transform_handle_size;
    public static final int outlineWidth = R.dimen.transform_outline_width;
    // The video text's default box, text size and extra spacing, as the photo editor's text has.
    public static final int LAYER_WIDTH = R.dimen.editor_text_width;
    public static final int LAYER_HEIGHT = R.dimen.editor_text_height;
    public static final int DEFAULT_TEXT_SIZE = R.dimen.editor_text_size;
    public static final int FONT_PADDING_UNIT = R.dimen.editor_text_extra_spacing;
}

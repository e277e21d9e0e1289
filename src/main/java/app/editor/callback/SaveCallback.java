package app.editor.callback;

import app.sticker.style.PickerState;
import colorpicker.CustomColorItem;

/**
 * The background panel's calls on the picture's background: a colour, a shop picture, the blur of
 * the picture itself, and the panel's start, cancel and end.
 */
public interface SaveCallback {
    /** A palette colour at position (-1 for a custom one). */
    void selectColor(int color, int position);

    /** A colour picked in the colour popup. */
    void selectCustomColor(int color, int position, CustomColorItem item);

    /** A shop background's file at its list position. */
    void selectShopBackground(String path, int position);

    /** The blur radius of the picture used as its own background. */
    void setBlurRadius(int radius);

    /** The shop opens. */
    void onShopOpened();

    /** The picture itself becomes the background. */
    void useOwnPicture();

    /** Puts the background back as the panel found it. */
    void restoreState(PickerState state);

    void onSaveDone();

    void onSaveCancel();
}

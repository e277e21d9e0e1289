package app.editor.callback;

import app.sticker.style.PickerState;
import colorpicker.CustomColorItem;

/**
 * The background panel's calls on the picture's background: a colour, a shop picture, the blur of
 * the picture itself, and the panel's start, cancel and end.
 */
public interface SaveCallback {
    /** A palette colour at position (-1 for a custom one). */
    void setSaveSize(int color, int position);

    /** A colour picked in the colour popup. */
    void saveWithOptions(int color, int position, CustomColorItem item);

    /** A shop background's file at its list position. */
    void onSaveFormat(String path, int position);

    /** The blur radius of the picture used as its own background. */
    void setSaveQuality(int radius);

    /** The shop opens. */
    void onSaveStart();

    /** The picture itself becomes the background. */
    void onSaveError();

    /** Puts the background back as the panel found it. */
    void onSaveResult(PickerState state);

    void onSaveDone();

    void onSaveCancel();
}

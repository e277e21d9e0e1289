package app.editor.callback;

/**
 * What the text panel hears of the colour picked from the picture: the picked colour, and the end
 * of a pick started from its preview button.
 */
public interface SizeCallback {
    /**
     * A colour was picked for the panel being shown.
     */
    void onColorPicked(int color);

    /**
     * Ends a colour pick, when one runs.
     */
    void endColorPick();
}

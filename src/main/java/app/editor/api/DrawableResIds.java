/*
 * Holds a drawable resource id as a single public constant.
 */
package app.editor.api;

public abstract class DrawableResIds {
    public static final int ICON_RES_ID = R.drawable.icon_text_r1;
}

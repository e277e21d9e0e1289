/*
 * Holds a layout resource id as a single public constant.
 */
package app.editor.api;

public abstract class LayoutResIds {
    public static final int LAYOUT_RES_ID = R.layout.crop_layout;
}

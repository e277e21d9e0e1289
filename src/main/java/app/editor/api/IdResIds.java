/*
 * Holds a view id resource as a single public constant.
 */
package app.editor.api;

public abstract class IdResIds {
    public static final int VIEW_RES_ID = R.id.croppingView;
}

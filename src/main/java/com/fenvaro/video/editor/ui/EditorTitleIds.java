/*
 * Gives the string resource ids used as editor tool titles shorter names. All but titleMusic point
 * at toolX strings; titleMusic uses ve_music. The class is abstract and holds only static fields,
 * so it cannot be instantiated directly.
 */
package com.fenvaro.video.editor.ui;

/** The titles of EditorTool's entries. */
public abstract class EditorTitleIds {
    public static final int titleCanvas = R.string.toolCanvas;
    public static final int titleFilter = R.string.toolFilter;
    public static final int titleEffect = R.string.toolEffect;
    public static final int titleMusic = R.string.ve_music;
    public static final int titleSticker = R.string.toolSticker;
    public static final int titleText = R.string.toolText;
    public static final int titleTransition = R.string.toolTransition;
    public static final int titleBackground = R.string.toolBackground;
    public static final int titleTrim = R.string.toolTrim;
    public static final int titleDelete = R.string.toolDelete;
    public static final int titleVolume = R.string.toolVolume;
    public static final int titleRotate = R.string.toolRotate;
    public static final int titleFlip = R.string.toolFlip;
}

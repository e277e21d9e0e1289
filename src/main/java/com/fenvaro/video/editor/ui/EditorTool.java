/*
 * Enumerates thirteen editing tools, each storing one icon id from EditorResourceIds and one title
 * id from EditorTitleIds, exposed through getIcon and getTitle. allTools returns every tool in
 * declaration order.
 */
package com.fenvaro.video.editor.ui;

public enum EditorTool {
    CANVAS(EditorResourceIds.iconCanvas, EditorTitleIds.titleCanvas),
    FILTER(EditorResourceIds.iconFilter, EditorTitleIds.titleFilter),
    EFFECT(EditorResourceIds.iconEffect, EditorTitleIds.titleEffect),
    MUSIC(EditorResourceIds.iconMusic, EditorTitleIds.titleMusic),
    STICKER(EditorResourceIds.iconSticker, EditorTitleIds.titleSticker),
    TEXT(EditorResourceIds.iconText, EditorTitleIds.titleText),
    TRANSITION(EditorResourceIds.iconTransition, EditorTitleIds.titleTransition),
    BACKGROUND(EditorResourceIds.iconBackground, EditorTitleIds.titleBackground),
    TRIM(EditorResourceIds.iconTrim, EditorTitleIds.titleTrim),
    DELETE(EditorResourceIds.iconDelete, EditorTitleIds.titleDelete),
    VOLUME(EditorResourceIds.iconVolume, EditorTitleIds.titleVolume),
    ROTATE(EditorResourceIds.iconRotate, EditorTitleIds.titleRotate),
    FLIP(EditorResourceIds.iconFlip, EditorTitleIds.titleFlip);
    private final int icon;
    private final int title;

    EditorTool(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getTitle() {
        return title;
    }

    /**
     * Builds a new array on every call, so a caller can change it without affecting others. The
     * list is written out by hand, so a constant added above must also be added here to be
     * returned.
     */
    public static final EditorTool[] allTools() {
        return new EditorTool[]{
                CANVAS, FILTER, EFFECT, MUSIC, STICKER, TEXT,
                TRANSITION, BACKGROUND, TRIM, DELETE, VOLUME, ROTATE, FLIP};
    }
}

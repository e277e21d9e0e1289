package com.fenvaro.video.editor.ui

/** The tag an edit's undo step is saved under. */
enum class EditAction {
    REORDER_CLIPS,
    ROTATE_CLIP,
    REMOVE_CLIP,
    ADD_TEXT,
    EDIT_TEXT,
    MOVE_TEXT,
    REMOVE_TEXT,
    ADD_STICKER,
    MOVE_STICKER,
    REMOVE_STICKER,
    SCALE_CLIP,
    MOVE_CLIP,
    ADD_CLIPS
}

/*
 * Callbacks that report touch state, picked colors, undo state, drawing activity and resets.
 */
package com.fenvaro.lib.photos.editor.brush;

/**
 * 监听画笔控件的接口。
 */
public interface BrushListener {
    void onTouchStateChanged(boolean touching);
    void onColorPicked(int color);

    void onUndoStateChanged(int state);

    void onDrawingChanged(boolean drawing);

    void onReset();
}

package com.fenvaro.lib.photos.editor.brush;

/**
 * 监听画笔控件的接口。
 */
public interface BrushListener {
    void onTouchStateChanged(boolean touching);
    void onAlphaChanged(int alpha);

    void onSizeChanged(int size);

    void onVisibilityChanged(boolean visibility);

    /**
     * Takes no argument, so listeners must read the current state themselves.
     */
    void onReset();
}

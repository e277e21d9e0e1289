/*
 * Static hooks taking a CutoutImageLayerListener, all with empty bodies, so calling any of them
 * has no effect on the listener. The class is abstract and has no instance members, so these are
 * reached through the class name.
 */
package app.layer;

import app.editor.overlay.CutoutStickerElement;

public abstract class LayerCallbacks {
    public static void onIndexChanged(CutoutImageLayer.CutoutImageLayerListener listener, int index) {}
    public static void onFlagChanged(CutoutImageLayer.CutoutImageLayerListener listener, boolean flag) {}
    public static void onStart(CutoutImageLayer.CutoutImageLayerListener listener) {}
    public static void onStop(CutoutImageLayer.CutoutImageLayerListener listener) {}
    public static void onLayerSelected(CutoutImageLayer.CutoutImageLayerListener listener, CutoutStickerElement sticker) {}
    public static void onEnd(CutoutImageLayer.CutoutImageLayerListener listener) {}
}

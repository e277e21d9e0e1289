package com.fenvaro.video.editor.ui.state

import android.graphics.RectF
import com.fenvaro.video.editor.ui.state.proto.PRectF
import app.video.state.TextLayer
import app.video.state.StickerState
import sticker.layers.bean.StickerBean
import sticker.layers.bean.TextBean

/**
 * The sticker as the overlay view takes it, keyed by the state's leaf key; the placement is a copy.
 */
fun StickerState.toPageState(): StickerBean {
    return StickerBean(
        key.leafKey(),
        getPath(),
        isSvg(),
        getLayerStartUs(),
        getLayerEndUs(),
        getElementState().copy(),
        getParamPos(),
    )
}

/**
 * Unlike stickers, text also carries its look, in its TextElementState; copied like the placement.
 */
fun TextLayer.toClipState(): TextBean {
    return TextBean(
        key.leafKey(),
        text,
        layerStartUs,
        layerEndUs,
        textElementState.copy(),
        paramPos,
    )
}

/**
 * Returns the builder, not a built message, and maps null to null.
 */
fun RectF?.toProto(): PRectF.Builder? {
    return if (this != null) PRectF.newBuilder()
        .setL(left)
        .setT(top)
        .setR(right)
        .setB(bottom)
    else null
}

/**
 * Null-safe inverse of toProto, mapping l, t, r, b back to left, top, right, bottom.
 */
fun PRectF?.fromProto(): RectF? {
    return if (this != null) RectF(l, t, r, b) else null
}

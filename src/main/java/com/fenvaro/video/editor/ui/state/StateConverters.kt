package com.fenvaro.video.editor.ui.state

import android.graphics.RectF
import com.fenvaro.video.editor.ui.state.proto.PRectF
import app.video.state.TextLayer
import layers.VideoStickerState
import app.video.state.StickerState
import states.TextState

/**
 * Arguments are positional and must follow StickerState's constructor order.
 */
fun VideoStickerState.toPageState(): StickerState {
    return StickerState(
        path,
        layerStartUs,
        layerEndUs,
        styleState.flip,
        isSvg,
        elementState.key,
        layerIndex,
    )
}

/**
 * Unlike stickers, text keeps its position parameters from the style state.
 */
fun TextLayer.toClipState(): TextState {
    return TextState(
        text,
        layerStartUs,
        layerEndUs,
        styleState.paramPos,
        styleState.flip,
        elementState.key,
        layerIndex,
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

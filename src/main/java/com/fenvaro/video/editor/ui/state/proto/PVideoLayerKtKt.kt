/*
 * Offers block-style building and copying of PVideoLayer through PVideoLayerKt.Dsl, and a nullable
 * view of its canvas.
 */
@file:kotlin.jvm.JvmName("PVideoLayerKtKt")
package com.fenvaro.video.editor.ui.state.proto

@kotlin.jvm.JvmName("-initializepVideoLayer")
public inline fun pVideoLayer(block: com.fenvaro.video.editor.ui.state.proto.PVideoLayerKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoLayer =
  com.fenvaro.video.editor.ui.state.proto.PVideoLayerKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoLayer.newBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun com.fenvaro.video.editor.ui.state.proto.PVideoLayer.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoLayerKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoLayer =
  com.fenvaro.video.editor.ui.state.proto.PVideoLayerKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Returns null when no canvas was set, instead of the default instance that getCanvas() would
 * give, so callers can tell an unset canvas from an empty one.
 */
public val com.fenvaro.video.editor.ui.state.proto.PVideoLayerOrBuilder.canvasOrNull: com.fenvaro.video.editor.ui.state.proto.PVideoCanvas?
  get() = if (hasCanvas()) getCanvas() else null

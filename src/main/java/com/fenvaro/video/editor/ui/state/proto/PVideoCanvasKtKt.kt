/*
 * Top-level builders for PVideoCanvas that create a DSL over a builder, run the caller's block and
 * return the built message.
 */
@file:kotlin.jvm.JvmName("PVideoCanvasKtKt")

package com.fenvaro.video.editor.ui.state.proto

@kotlin.jvm.JvmName("_initializepVideoCanvas")
inline fun pVideoCanvas(block: com.fenvaro.video.editor.ui.state.proto.PVideoCanvasKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoCanvas =
    com.fenvaro.video.editor.ui.state.proto.PVideoCanvasKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoCanvas.newBuilder()).apply { block() }._build()

/**
 * toBuilder copies every field first, so c.copy { ratioW = 4 } changes only ratioW and leaves c as
 * it was.
 */
@kotlin.jvm.JvmSynthetic
inline fun PVideoCanvas.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoCanvasKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoCanvas =
    com.fenvaro.video.editor.ui.state.proto.PVideoCanvasKt.Dsl._create(this.toBuilder()).apply { block() }._build()

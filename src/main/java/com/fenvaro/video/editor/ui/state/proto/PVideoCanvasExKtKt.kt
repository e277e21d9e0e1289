/*
 * Top-level builders for PVideoCanvasEx: each wraps a builder in the DSL, runs the caller's block
 * on it and returns the built message.
 */
@file:kotlin.jvm.JvmName("PVideoCanvasExKtKt")

package com.fenvaro.video.editor.ui.state.proto

@kotlin.jvm.JvmName("_initializepVideoCanvasEx")
inline fun pVideoCanvasEx(block: com.fenvaro.video.editor.ui.state.proto.PVideoCanvasExKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoCanvasEx =
    com.fenvaro.video.editor.ui.state.proto.PVideoCanvasExKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoCanvasEx.newBuilder()).apply { block() }._build()

/**
 * Starting from toBuilder means c.copy { scale = 2f } keeps c's translation, rotation and flips,
 * and c itself is not changed.
 */
@kotlin.jvm.JvmSynthetic
inline fun PVideoCanvasEx.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoCanvasExKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoCanvasEx =
    com.fenvaro.video.editor.ui.state.proto.PVideoCanvasExKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/*
 * Entry points that run a DSL block against a builder and return the built PVideoBackground.
 * pVideoBackground starts from an empty builder, and copy starts from an existing message.
 */
@file:kotlin.jvm.JvmName("PVideoBackgroundKtKt")

package com.fenvaro.video.editor.ui.state.proto

@kotlin.jvm.JvmName("_initializepVideoBackground")
inline fun pVideoBackground(block: com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoBackground =
    com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoBackground.newBuilder()).apply { block() }._build()

/**
 * toBuilder carries every field over, so bg.copy { color = 5 } changes only color and leaves bg
 * itself untouched.
 */
@kotlin.jvm.JvmSynthetic
inline fun PVideoBackground.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoBackground =
    com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundKt.Dsl._create(this.toBuilder()).apply { block() }._build()

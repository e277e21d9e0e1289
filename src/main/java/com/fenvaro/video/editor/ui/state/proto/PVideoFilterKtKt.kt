/*
 * Gives Kotlin callers block-style building of PVideoFilter. For example, f.copy { intensity =
 * 0.5f } keeps f's key and LUT file name and changes only intensity.
 */
@file:kotlin.jvm.JvmName("PVideoFilterKtKt")
package com.fenvaro.video.editor.ui.state.proto

@kotlin.jvm.JvmName("-initializepVideoFilter")
public inline fun pVideoFilter(block: com.fenvaro.video.editor.ui.state.proto.PVideoFilterKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoFilter =
  com.fenvaro.video.editor.ui.state.proto.PVideoFilterKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoFilter.newBuilder()).apply { block() }._build()
/**
 * JvmSynthetic hides this from Java callers, who use toBuilder() directly.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.fenvaro.video.editor.ui.state.proto.PVideoFilter.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoFilterKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoFilter =
  com.fenvaro.video.editor.ui.state.proto.PVideoFilterKt.Dsl._create(this.toBuilder()).apply { block() }._build()

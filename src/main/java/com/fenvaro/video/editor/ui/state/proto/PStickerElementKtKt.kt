/*
 * Adds copy for PStickerElement to the same PStickerElementKtKt JVM facade as the builder
 * function.
 */
@file:JvmName("PStickerElementKtKt")
@file:JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

/**
 * Fields the block leaves alone keep the receiver's values.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.fenvaro.video.editor.ui.state.proto.PStickerElement.copy(block: com.fenvaro.video.editor.ui.state.proto.PStickerElementKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PStickerElement =
  com.fenvaro.video.editor.ui.state.proto.PStickerElementKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/*
 * Adds copy for PVideoAudio to the shared PVideoAudioKtKt JVM facade.
 */
@file:JvmName("PVideoAudioKtKt")
@file:JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

/**
 * Starts from toBuilder, so fields the block doesn't assign keep the receiver's values.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.fenvaro.video.editor.ui.state.proto.PVideoAudio.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoAudioKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoAudio =
  com.fenvaro.video.editor.ui.state.proto.PVideoAudioKt.Dsl._create(this.toBuilder()).apply { block() }._build()

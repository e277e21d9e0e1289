/*
 * copy starts a Dsl from toBuilder(), so block edits a duplicate and this message stays unchanged.
 */
@file:kotlin.jvm.JvmName("PCoVideoEffectKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

inline fun PCoVideoEffect.copy(block: PCoVideoEffectKt.Dsl.() -> Unit): PCoVideoEffect =
  PCoVideoEffectKt.Dsl._create(this.toBuilder()).apply { block() }._build()

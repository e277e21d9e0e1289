/*
 * PPoint.copy edits a toBuilder() duplicate through the Dsl, so the receiver stays unchanged and a
 * new PPoint is returned.
 */
@file:kotlin.jvm.JvmName("PPointKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

inline fun PPoint.copy(block: com.fenvaro.video.editor.ui.state.proto.PPointKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PPoint =
  com.fenvaro.video.editor.ui.state.proto.PPointKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/*
 * PMatrix.copy feeds toBuilder() into a Dsl, so block changes a duplicate while the receiver stays
 * unchanged.
 */
@file:kotlin.jvm.JvmName("PMatrixKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

inline fun PMatrix.copy(block: com.fenvaro.video.editor.ui.state.proto.PMatrixKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PMatrix =
  com.fenvaro.video.editor.ui.state.proto.PMatrixKt.Dsl._create(this.toBuilder()).apply { block() }._build()

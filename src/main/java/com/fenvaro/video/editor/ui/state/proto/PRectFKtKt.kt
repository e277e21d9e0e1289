/*
 * PRectF.copy runs block on a Dsl over toBuilder(), returning a new PRectF and leaving the
 * receiver unchanged.
 */
@file:kotlin.jvm.JvmName("PRectFKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

inline fun PRectF.copy(block: com.fenvaro.video.editor.ui.state.proto.PRectFKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PRectF =
  com.fenvaro.video.editor.ui.state.proto.PRectFKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/*
 * Provides pVideoSpeed, which builds a new PVideoSpeed from an empty builder, and copy, which
 * rebuilds from the receiver's toBuilder() so untouched fields keep their values and the receiver
 * is not changed.
 */
@file:kotlin.jvm.JvmName("PVideoSpeedKtKt")
package com.fenvaro.video.editor.ui.state.proto

@kotlin.jvm.JvmName("-initializepVideoSpeed")
public inline fun pVideoSpeed(block: com.fenvaro.video.editor.ui.state.proto.PVideoSpeedKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoSpeed =
  com.fenvaro.video.editor.ui.state.proto.PVideoSpeedKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoSpeed.newBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun com.fenvaro.video.editor.ui.state.proto.PVideoSpeed.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoSpeedKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoSpeed =
  com.fenvaro.video.editor.ui.state.proto.PVideoSpeedKt.Dsl._create(this.toBuilder()).apply { block() }._build()

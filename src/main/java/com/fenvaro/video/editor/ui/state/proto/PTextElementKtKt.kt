/*
 * Adds copy and the nullable labelRectOrNull view to PTextElement, in the shared PTextElementKtKt
 * JVM facade. labelRectOrNull yields null when hasLabelRect is false, instead of the default
 * PRectF.
 */
@file:JvmName("PTextElementKtKt")
@file:JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

/**
 * Fields the block leaves alone keep the receiver's values.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.fenvaro.video.editor.ui.state.proto.PTextElement.copy(block: com.fenvaro.video.editor.ui.state.proto.PTextElementKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PTextElement =
  com.fenvaro.video.editor.ui.state.proto.PTextElementKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * 通过这些扩展属性可以访问[PTextElement]的消息字段.
 * `labelRect`
 * @see PTextElement.getLabelRect
 */
public val PTextElementOrBuilder.labelRectOrNull: com.fenvaro.video.editor.ui.state.proto.PRectF?
  get() = if (hasLabelRect()) getLabelRect() else null

/*
 * Builds PRectangle messages from a receiver block and reads their four point fields as nullable
 * values. Both builder functions give the block a PRectangleKt.Dsl over a builder and then call
 * _build. The point0OrNull to point3OrNull properties return null when the matching has-check is
 * false, instead of the default PPoint that the plain getter returns.
 */
@file:JvmName("PRectangleKtKt")

package com.fenvaro.video.editor.ui.state.proto

/**
 * Starts from newBuilder, so any field the block never sets keeps its default.
 */
@kotlin.jvm.JvmName("-initializepRectangle")
public inline fun pRectangle(block: com.fenvaro.video.editor.ui.state.proto.PRectangleKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PRectangle = com.fenvaro.video.editor.ui.state.proto.PRectangleKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PRectangle.newBuilder()).apply { block() }._build()

/**
 * Starts from toBuilder, so the receiver's values carry over and only what the block sets or
 * clears differs.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.fenvaro.video.editor.ui.state.proto.PRectangle.copy(block: com.fenvaro.video.editor.ui.state.proto.PRectangleKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PRectangle =
  com.fenvaro.video.editor.ui.state.proto.PRectangleKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * 通过这些扩展属性可以访问[PRectangle]的消息字段.
 * `point0`
 * @see PRectangle.getPoint0
 */
public val PRectangleOrBuilder.point0OrNull: PPoint?
  get() = if (hasPoint0()) getPoint0() else null

/**
 * 通过这些扩展属性可以访问[PRectangle]的消息字段.
 * `point1`
 * @see PRectangle.getPoint1
 */
public val PRectangleOrBuilder.point1OrNull: PPoint?
  get() = if (hasPoint1()) getPoint1() else null

/**
 * 通过这些扩展属性可以访问[PRectangle]的消息字段.
 * `point2`
 * @see PRectangle.getPoint2
 */
public val PRectangleOrBuilder.point2OrNull: PPoint?
  get() = if (hasPoint2()) getPoint2() else null

/**
 * 通过这些扩展属性可以访问[PRectangle]的消息字段.
 * `point3`
 * @see PRectangle.getPoint3
 */
public val PRectangleOrBuilder.point3OrNull: PPoint?
  get() = if (hasPoint3()) getPoint3() else null

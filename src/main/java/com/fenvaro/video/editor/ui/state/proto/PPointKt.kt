/*
 * Builds PPoint messages through a Kotlin DSL. pPoint wraps a new PPoint.Builder in a Dsl, runs
 * block, and builds the message. The Dsl's x and y Float properties pass straight through to that
 * builder, and clearX and clearY reset each to its default. These top-level functions join those
 * of PPointKtKt.kt in the JVM class PPointKtKt.
 */
@file:kotlin.jvm.JvmName("PPointKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

@kotlin.jvm.JvmName("_initializepPoint")
inline fun pPoint(block: PPointKt.Dsl.() -> Unit): PPoint =
  PPointKt.Dsl._create(PPoint.newBuilder()).apply { block() }._build()

object PPointKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PPoint.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PPoint.Builder): Dsl = Dsl(builder)
    }

    /**
     * Called once, after block has run. For example, pPoint { x = 2f } gives a point with x at 2f
     * and y at its default 0f.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PPoint = _builder.build()

    var x: kotlin.Float
      @JvmName("getX")
      get() = _builder.getX()
      @JvmName("setX")
      set(value) {
        _builder.setX(value)
      }
    fun clearX() {
      _builder.clearX()
    }

    var y: kotlin.Float
      @JvmName("getY")
      get() = _builder.getY()
      @JvmName("setY")
      set(value) {
        _builder.setY(value)
      }
    fun clearY() {
      _builder.clearY()
    }
  }
}

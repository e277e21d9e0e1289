/*
 * Builds PRectF messages through a Kotlin DSL. pRectF wraps a new PRectF.Builder in a Dsl, runs
 * block, then builds the message. l, t, r and b are Float properties that read and write the
 * builder directly, each with a clear that restores its default and none with a presence check.
 * These top-level functions merge with those of PRectFKtKt.kt into the JVM class PRectFKtKt.
 */
@file:kotlin.jvm.JvmName("PRectFKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

@kotlin.jvm.JvmName("_initializepRectF")
inline fun pRectF(block: PRectFKt.Dsl.() -> Unit): PRectF =
  PRectFKt.Dsl._create(PRectF.newBuilder()).apply { block() }._build()

object PRectFKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PRectF.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PRectF.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds with whatever l, t, r and b the block left, and any that were never set read as 0f.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PRectF = _builder.build()

    /**
     * The four values are independent: no check here compares any of them with another, so any
     * four Floats build.
     */
    var l: kotlin.Float
      @JvmName("getL")
      get() = _builder.getL()
      @JvmName("setL")
      set(value) {
        _builder.setL(value)
      }
    fun clearL() {
      _builder.clearL()
    }

    var t: kotlin.Float
      @JvmName("getT")
      get() = _builder.getT()
      @JvmName("setT")
      set(value) {
        _builder.setT(value)
      }
    fun clearT() {
      _builder.clearT()
    }

    var r: kotlin.Float
      @JvmName("getR")
      get() = _builder.getR()
      @JvmName("setR")
      set(value) {
        _builder.setR(value)
      }
    fun clearR() {
      _builder.clearR()
    }

    var b: kotlin.Float
      @JvmName("getB")
      get() = _builder.getB()
      @JvmName("setB")
      set(value) {
        _builder.setB(value)
      }
    fun clearB() {
      _builder.clearB()
    }
  }
}

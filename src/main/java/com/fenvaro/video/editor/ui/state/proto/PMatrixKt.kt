/*
 * Builds PMatrix messages through a Kotlin DSL. pMatrix wraps a new PMatrix.Builder in a Dsl, runs
 * block, and builds the message. The Dsl exposes nine Float properties, value0 to value8, each
 * read and written straight through the private builder, with a matching clear that resets it to
 * its default. None has a presence check, so a cleared value and one set to 0f read back alike.
 * These top-level functions join those of PMatrixKtKt.kt in the JVM class PMatrixKtKt.
 */
@file:kotlin.jvm.JvmName("PMatrixKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

/**
 * For example, pMatrix { value0 = 1f; value4 = 1f } builds a PMatrix whose other seven values stay
 * at the default 0f.
 */
@kotlin.jvm.JvmName("_initializepMatrix")
inline fun pMatrix(block: PMatrixKt.Dsl.() -> Unit): PMatrix =
  PMatrixKt.Dsl._create(PMatrix.newBuilder()).apply { block() }._build()

object PMatrixKt {
  // Because the constructor is private, a Dsl exists only through _create, which the inline
  // functions pMatrix and PMatrix.copy call. ProtoDslMarker blocks implicit use of outer receivers
  // in nested blocks.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PMatrix.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PMatrix.Builder): Dsl = Dsl(builder)
    }

    /**
     * Freezes whatever values the block left on the builder into an immutable PMatrix.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PMatrix = _builder.build()

    /**
     * The nine values are independent, and nothing here relates them to each other or rejects NaN
     * or infinity.
     */
    var value0: kotlin.Float
      @JvmName("getValue0")
      get() = _builder.getValue0()
      @JvmName("setValue0")
      set(value) {
        _builder.setValue0(value)
      }
    fun clearValue0() {
      _builder.clearValue0()
    }

    var value1: kotlin.Float
      @JvmName("getValue1")
      get() = _builder.getValue1()
      @JvmName("setValue1")
      set(value) {
        _builder.setValue1(value)
      }
    fun clearValue1() {
      _builder.clearValue1()
    }

    var value2: kotlin.Float
      @JvmName("getValue2")
      get() = _builder.getValue2()
      @JvmName("setValue2")
      set(value) {
        _builder.setValue2(value)
      }
    fun clearValue2() {
      _builder.clearValue2()
    }

    var value3: kotlin.Float
      @JvmName("getValue3")
      get() = _builder.getValue3()
      @JvmName("setValue3")
      set(value) {
        _builder.setValue3(value)
      }
    fun clearValue3() {
      _builder.clearValue3()
    }

    var value4: kotlin.Float
      @JvmName("getValue4")
      get() = _builder.getValue4()
      @JvmName("setValue4")
      set(value) {
        _builder.setValue4(value)
      }
    fun clearValue4() {
      _builder.clearValue4()
    }

    var value5: kotlin.Float
      @JvmName("getValue5")
      get() = _builder.getValue5()
      @JvmName("setValue5")
      set(value) {
        _builder.setValue5(value)
      }
    fun clearValue5() {
      _builder.clearValue5()
    }

    var value6: kotlin.Float
      @JvmName("getValue6")
      get() = _builder.getValue6()
      @JvmName("setValue6")
      set(value) {
        _builder.setValue6(value)
      }
    fun clearValue6() {
      _builder.clearValue6()
    }

    var value7: kotlin.Float
      @JvmName("getValue7")
      get() = _builder.getValue7()
      @JvmName("setValue7")
      set(value) {
        _builder.setValue7(value)
      }
    fun clearValue7() {
      _builder.clearValue7()
    }

    var value8: kotlin.Float
      @JvmName("getValue8")
      get() = _builder.getValue8()
      @JvmName("setValue8")
      set(value) {
        _builder.setValue8(value)
      }
    fun clearValue8() {
      _builder.clearValue8()
    }
  }
}

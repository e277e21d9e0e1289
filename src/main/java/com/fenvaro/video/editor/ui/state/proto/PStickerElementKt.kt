/*
 * Builds PStickerElement messages in Kotlin receiver style. pStickerElement makes a Dsl over a
 * fresh builder through _create and runs the caller's block, whose property writes go straight
 * into that one builder. It then returns the result of _build. JvmMultifileClass with the shared
 * JvmName merges these top-level functions with those of PStickerElementKtKt.kt into a single JVM
 * facade class.
 */
@file:JvmName("PStickerElementKtKt")
@file:JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

/**
 * Example: pStickerElement { degree = 90f; flip = true } yields a message with those two fields
 * set and all others at their defaults.
 */
@kotlin.jvm.JvmName("-initializepStickerElement")
public inline fun pStickerElement(block: com.fenvaro.video.editor.ui.state.proto.PStickerElementKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PStickerElement = com.fenvaro.video.editor.ui.state.proto.PStickerElementKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PStickerElement.newBuilder()).apply { block() }._build()
/**
 * DSL for building [PStickerElement] messages.
 */
public object PStickerElementKt {
  // The constructor is private and every accessor forwards to _builder, so a Dsl holds no state of
  // its own. ProtoDslMarker stops a nested DSL block from implicitly calling this outer receiver.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PStickerElement.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline builder and copy functions call this internal factory
       * from inlined code, and JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PStickerElement.Builder): Dsl = Dsl(builder)
    }

    /**
     * Runs after the block, so the built message reflects every write the block made.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PStickerElement = _builder.build()

    /**
     * Each getter reads back from the builder, so within one block a value read after an
     * assignment is the one just assigned.
     */
    public var degree: kotlin.Float
      @JvmName("getDegree")
      get() = _builder.getDegree()
      @JvmName("setDegree")
      set(value) {
        _builder.setDegree(value)
      }
    public fun clearDegree() {
      _builder.clearDegree()
    }

    public var flip: kotlin.Boolean
      @JvmName("getFlip")
      get() = _builder.getFlip()
      @JvmName("setFlip")
      set(value) {
        _builder.setFlip(value)
      }
    public fun clearFlip() {
      _builder.clearFlip()
    }

    /**
     * Kotlin would give an is-prefixed property the JVM accessors isInited and setInited. The
     * JvmName annotations name them getIsInited and setIsInited, as on the builder.
     */
    public var isInited: kotlin.Boolean
      @JvmName("getIsInited")
      get() = _builder.getIsInited()
      @JvmName("setIsInited")
      set(value) {
        _builder.setIsInited(value)
      }
    public fun clearIsInited() {
      _builder.clearIsInited()
    }

    public var isShowBorder: kotlin.Boolean
      @JvmName("getIsShowBorder")
      get() = _builder.getIsShowBorder()
      @JvmName("setIsShowBorder")
      set(value) {
        _builder.setIsShowBorder(value)
      }
    public fun clearIsShowBorder() {
      _builder.clearIsShowBorder()
    }

    public var layerId: kotlin.Int
      @JvmName("getLayerId")
      get() = _builder.getLayerId()
      @JvmName("setLayerId")
      set(value) {
        _builder.setLayerId(value)
      }
    public fun clearLayerId() {
      _builder.clearLayerId()
    }

    public var scaleOrigin: kotlin.Float
      @JvmName("getScaleOrigin")
      get() = _builder.getScaleOrigin()
      @JvmName("setScaleOrigin")
      set(value) {
        _builder.setScaleOrigin(value)
      }
    public fun clearScaleOrigin() {
      _builder.clearScaleOrigin()
    }

    public var translateX: kotlin.Float
      @JvmName("getTranslateX")
      get() = _builder.getTranslateX()
      @JvmName("setTranslateX")
      set(value) {
        _builder.setTranslateX(value)
      }
    public fun clearTranslateX() {
      _builder.clearTranslateX()
    }

    public var translateY: kotlin.Float
      @JvmName("getTranslateY")
      get() = _builder.getTranslateY()
      @JvmName("setTranslateY")
      set(value) {
        _builder.setTranslateY(value)
      }
    public fun clearTranslateY() {
      _builder.clearTranslateY()
    }

    /**
     * viewHeight and viewWidth are set independently. Nothing here checks for zero or negative
     * sizes or keeps them in proportion.
     */
    public var viewHeight: kotlin.Float
      @JvmName("getViewHeight")
      get() = _builder.getViewHeight()
      @JvmName("setViewHeight")
      set(value) {
        _builder.setViewHeight(value)
      }
    public fun clearViewHeight() {
      _builder.clearViewHeight()
    }

    public var viewWidth: kotlin.Float
      @JvmName("getViewWidth")
      get() = _builder.getViewWidth()
      @JvmName("setViewWidth")
      set(value) {
        _builder.setViewWidth(value)
      }
    public fun clearViewWidth() {
      _builder.clearViewWidth()
    }
  }
}

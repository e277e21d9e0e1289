/*
 * Builds PCoVideoEffect messages through a Kotlin DSL. pCoVideoEffect takes a new
 * PCoVideoEffect.Builder, wraps it in a Dsl, runs the caller's block against it, then builds an
 * immutable message. Every Dsl property reads and writes straight through the one private builder,
 * so assignments take effect in order and a later assignment to the same property overwrites an
 * earlier one. Each clear function resets its field on that builder, and only the three effectPag
 * strings offer a has check. The file-level JvmMultifileClass and JvmName annotations merge these
 * top-level functions with those of PCoVideoEffectKtKt.kt into one JVM class, PCoVideoEffectKtKt.
 */
@file:kotlin.jvm.JvmName("PCoVideoEffectKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

/**
 * Because the function is inline, block runs at the call site and the Dsl never outlives the call.
 * For example, pCoVideoEffect { effectId = 5L; forVip = true } yields a message with those two
 * fields set and every other field at its default. The JvmName sets the method name Java callers
 * see.
 */
@kotlin.jvm.JvmName("_initializepCoVideoEffect")
inline fun pCoVideoEffect(block: PCoVideoEffectKt.Dsl.() -> Unit): PCoVideoEffect =
  PCoVideoEffectKt.Dsl._create(PCoVideoEffect.newBuilder()).apply { block() }._build()

object PCoVideoEffectKt {
  // Each Dsl wraps exactly one builder, and the private constructor means it can only be obtained
  // through _create. ProtoDslMarker stops nested blocks from implicitly setting fields on an outer
  // Dsl receiver.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline functions call this internal factory after they are
       * inlined into other modules, and JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.Builder): Dsl = Dsl(builder)
    }

    /**
     * pCoVideoEffect and copy call this once, after block has finished, so the message reflects
     * the last value assigned to each property.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect = _builder.build()

    /**
     * This Int and the others (effectGl, effectMode, scaleMode, paramPos, timelineColor) are
     * passed through unchanged, so any Int is accepted with no range check here.
     */
    var blendMode: kotlin.Int
      @JvmName("getBlendMode")
      get() = _builder.getBlendMode()
      @JvmName("setBlendMode")
      set(value) {
        _builder.setBlendMode(value)
      }
    fun clearBlendMode() {
      _builder.clearBlendMode()
    }

    var effectGl: kotlin.Int
      @JvmName("getEffectGl")
      get() = _builder.getEffectGl()
      @JvmName("setEffectGl")
      set(value) {
        _builder.setEffectGl(value)
      }
    fun clearEffectGl() {
      _builder.clearEffectGl()
    }

    var effectId: kotlin.Long
      @JvmName("getEffectId")
      get() = _builder.getEffectId()
      @JvmName("setEffectId")
      set(value) {
        _builder.setEffectId(value)
      }
    fun clearEffectId() {
      _builder.clearEffectId()
    }

    var effectMode: kotlin.Int
      @JvmName("getEffectMode")
      get() = _builder.getEffectMode()
      @JvmName("setEffectMode")
      set(value) {
        _builder.setEffectMode(value)
      }
    fun clearEffectMode() {
      _builder.clearEffectMode()
    }

    /**
     * Clearing resets the field to its default and makes hasEffectPagH return false. The has check
     * is the only way to tell an unset field from one explicitly set to its default value.
     */
    var effectPagH: kotlin.String
      @JvmName("getEffectPagH")
      get() = _builder.getEffectPagH()
      @JvmName("setEffectPagH")
      set(value) {
        _builder.setEffectPagH(value)
      }
    fun clearEffectPagH() {
      _builder.clearEffectPagH()
    }
    /**
     * @return Whether the effectPagH field is set.
     */
    fun hasEffectPagH(): kotlin.Boolean {
      return _builder.hasEffectPagH()
    }

    var effectPagS: kotlin.String
      @JvmName("getEffectPagS")
      get() = _builder.getEffectPagS()
      @JvmName("setEffectPagS")
      set(value) {
        _builder.setEffectPagS(value)
      }
    fun clearEffectPagS() {
      _builder.clearEffectPagS()
    }
    /**
     * @return Whether the effectPagS field is set.
     */
    fun hasEffectPagS(): kotlin.Boolean {
      return _builder.hasEffectPagS()
    }

    var effectPagV: kotlin.String
      @JvmName("getEffectPagV")
      get() = _builder.getEffectPagV()
      @JvmName("setEffectPagV")
      set(value) {
        _builder.setEffectPagV(value)
      }
    fun clearEffectPagV() {
      _builder.clearEffectPagV()
    }
    /**
     * @return Whether the effectPagV field is set.
     */
    fun hasEffectPagV(): kotlin.Boolean {
      return _builder.hasEffectPagV()
    }

    /**
     * This Boolean and the others (forSell, forVip, freeNow, requestAd) have no has check, so
     * through this Dsl a cleared field and one set to false read back the same.
     */
    var effectOnlyContent: kotlin.Boolean
      @JvmName("getEffectOnlyContent")
      get() = _builder.getEffectOnlyContent()
      @JvmName("setEffectOnlyContent")
      set(value) {
        _builder.setEffectOnlyContent(value)
      }
    fun clearEffectOnlyContent() {
      _builder.clearEffectOnlyContent()
    }

    var forSell: kotlin.Boolean
      @JvmName("getForSell")
      get() = _builder.getForSell()
      @JvmName("setForSell")
      set(value) {
        _builder.setForSell(value)
      }
    fun clearForSell() {
      _builder.clearForSell()
    }

    var forVip: kotlin.Boolean
      @JvmName("getForVip")
      get() = _builder.getForVip()
      @JvmName("setForVip")
      set(value) {
        _builder.setForVip(value)
      }
    fun clearForVip() {
      _builder.clearForVip()
    }

    var freeNow: kotlin.Boolean
      @JvmName("getFreeNow")
      get() = _builder.getFreeNow()
      @JvmName("setFreeNow")
      set(value) {
        _builder.setFreeNow(value)
      }
    fun clearFreeNow() {
      _builder.clearFreeNow()
    }

    var requestAd: kotlin.Boolean
      @JvmName("getRequestAd")
      get() = _builder.getRequestAd()
      @JvmName("setRequestAd")
      set(value) {
        _builder.setRequestAd(value)
      }
    fun clearRequestAd() {
      _builder.clearRequestAd()
    }

    /**
     * layerStartUs and layerEndUs are separate Long fields, and nothing here checks their order
     * against each other.
     */
    var layerStartUs: kotlin.Long
      @JvmName("getLayerStartUs")
      get() = _builder.getLayerStartUs()
      @JvmName("setLayerStartUs")
      set(value) {
        _builder.setLayerStartUs(value)
      }
    fun clearLayerStartUs() {
      _builder.clearLayerStartUs()
    }

    var layerEndUs: kotlin.Long
      @JvmName("getLayerEndUs")
      get() = _builder.getLayerEndUs()
      @JvmName("setLayerEndUs")
      set(value) {
        _builder.setLayerEndUs(value)
      }
    fun clearLayerEndUs() {
      _builder.clearLayerEndUs()
    }

    var scaleMode: kotlin.Int
      @JvmName("getScaleMode")
      get() = _builder.getScaleMode()
      @JvmName("setScaleMode")
      set(value) {
        _builder.setScaleMode(value)
      }
    fun clearScaleMode() {
      _builder.clearScaleMode()
    }

    var paramPos: kotlin.Int
      @JvmName("getParamPos")
      get() = _builder.getParamPos()
      @JvmName("setParamPos")
      set(value) {
        _builder.setParamPos(value)
      }
    fun clearParamPos() {
      _builder.clearParamPos()
    }

    /**
     * Unlike the effectPag strings, key and title offer no presence check, so only the value
     * itself can be read.
     */
    var key: kotlin.String
      @JvmName("getKey")
      get() = _builder.getKey()
      @JvmName("setKey")
      set(value) {
        _builder.setKey(value)
      }
    fun clearKey() {
      _builder.clearKey()
    }

    var timelineColor: kotlin.Int
      @JvmName("getTimelineColor")
      get() = _builder.getTimelineColor()
      @JvmName("setTimelineColor")
      set(value) {
        _builder.setTimelineColor(value)
      }
    fun clearTimelineColor() {
      _builder.clearTimelineColor()
    }

    var title: kotlin.String
      @JvmName("getTitle")
      get() = _builder.getTitle()
      @JvmName("setTitle")
      set(value) {
        _builder.setTitle(value)
      }
    fun clearTitle() {
      _builder.clearTitle()
    }

    /**
     * price is stored as a Float, with no rounding or validation here.
     */
    var price: kotlin.Float
      @JvmName("getPrice")
      get() = _builder.getPrice()
      @JvmName("setPrice")
      set(value) {
        _builder.setPrice(value)
      }
    fun clearPrice() {
      _builder.clearPrice()
    }
  }
}

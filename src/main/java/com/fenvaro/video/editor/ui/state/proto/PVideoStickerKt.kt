/*
 * Builds and edits immutable PVideoSticker messages through a Kotlin block, the same way the other
 * message wrappers do. A Dsl wraps one builder, the caller's block changes it, and build runs once
 * at the end. The initializer begins from an empty builder and copy from toBuilder() of an
 * existing sticker, keeping every field the block leaves alone. The nested sticker element is
 * optional, so its presence is shown through hasLayerElement and through a nullable view on the
 * Dsl and on any message or builder.
 */
package com.fenvaro.video.editor.ui.state.proto

 inline fun _initializepVideoSticker(block: com.fenvaro.video.editor.ui.state.proto.PVideoStickerKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoSticker =
  com.fenvaro.video.editor.ui.state.proto.PVideoStickerKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoSticker.newBuilder()).apply { block() }._build()
object PVideoStickerKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoSticker.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoSticker.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoSticker = _builder.build()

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

    /**
     * Start and end are stored as given; nothing here checks that layerEndUs is at or after
     * layerStartUs.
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

    /**
     * When unset, the getter returns the element's default instance, never null; clearLayerElement
     * makes hasLayerElement false again.
     */
    var layerElement: com.fenvaro.video.editor.ui.state.proto.PStickerElement
      @JvmName("getLayerElement")
      get() = _builder.getLayerElement()
      @JvmName("setLayerElement")
      set(value) {
        _builder.setLayerElement(value)
      }
    fun clearLayerElement() {
      _builder.clearLayerElement()
    }
    /**
     * @return Whether the layerElement field is set.
     */
    fun hasLayerElement(): kotlin.Boolean {
      return _builder.hasLayerElement()
    }

    var path: kotlin.String
      @JvmName("getPath")
      get() = _builder.getPath()
      @JvmName("setPath")
      set(value) {
        _builder.setPath(value)
      }
    fun clearPath() {
      _builder.clearPath()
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

    var isSvg: kotlin.Boolean
      @JvmName("getIsSvg")
      get() = _builder.getIsSvg()
      @JvmName("setIsSvg")
      set(value) {
        _builder.setIsSvg(value)
      }
    fun clearIsSvg() {
      _builder.clearIsSvg()
    }
    /**
     * Reads through the builder, so inside a block it shows a layerElement set earlier in that
     * same block, and it returns null after clearLayerElement.
     */
    public val PVideoStickerKt.Dsl.layerElementOrNull: com.fenvaro.video.editor.ui.state.proto.PStickerElement?
      get() = this._builder.layerElementOrNull
  }
}
/**
 * Example: sticker.copy { clearLayerElement() } yields a copy whose layerElementOrNull is null,
 * while key, path and timing stay the same.
 */
@kotlin.jvm.JvmSynthetic
inline fun com.fenvaro.video.editor.ui.state.proto.PVideoSticker.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoStickerKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoSticker =
  com.fenvaro.video.editor.ui.state.proto.PVideoStickerKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Works on messages and builders alike, since both implement PVideoStickerOrBuilder; it returns
 * null instead of the default instance when the element is absent.
 */
val com.fenvaro.video.editor.ui.state.proto.PVideoStickerOrBuilder.layerElementOrNull: com.fenvaro.video.editor.ui.state.proto.PStickerElement?
  get() = if (hasLayerElement()) {
    getLayerElement()
  } else {
    null
  }

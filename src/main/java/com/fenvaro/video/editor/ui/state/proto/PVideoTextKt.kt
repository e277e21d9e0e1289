/*
 * Builds and edits immutable PVideoText messages through a Kotlin block. A Dsl holds one builder:
 * the initializer fills a fresh one, and copy fills one made by toBuilder() from an existing text
 * layer. In both cases the block's assignments are applied in order before a single build produces
 * the result. Fields the block does not assign keep their starting values, and the optional text
 * element gets a presence check plus a nullable view.
 */
package com.fenvaro.video.editor.ui.state.proto

 inline fun _initializepVideoText(block: com.fenvaro.video.editor.ui.state.proto.PVideoTextKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoText =
  com.fenvaro.video.editor.ui.state.proto.PVideoTextKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoText.newBuilder()).apply { block() }._build()
object PVideoTextKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoText.Builder
  ) {
    /**
     * _create and _build bracket every use, so callers never touch the builder directly, only the
     * Dsl between these two calls.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoText.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoText = _builder.build()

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
     * Holds a PTextElement, separate from the plain text string below; when unset, the getter
     * gives its default instance rather than null.
     */
    var layerElement: com.fenvaro.video.editor.ui.state.proto.PTextElement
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

    var text: kotlin.String
      @JvmName("getText")
      get() = _builder.getText()
      @JvmName("setText")
      set(value) {
        _builder.setText(value)
      }
    fun clearText() {
      _builder.clearText()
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
     * Example: inside _initializepVideoText { }, this is null until layerElement is assigned and
     * non-null right after, because it reads the live builder.
     */
    public val PVideoTextKt.Dsl.layerElementOrNull: com.fenvaro.video.editor.ui.state.proto.PTextElement?
      get() = this._builder.layerElementOrNull
  }
}
/**
 * The block runs on a builder made from this message, so assigning paramPos = 2 changes only
 * paramPos in the returned message.
 */
@kotlin.jvm.JvmSynthetic
inline fun com.fenvaro.video.editor.ui.state.proto.PVideoText.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoTextKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoText =
  com.fenvaro.video.editor.ui.state.proto.PVideoTextKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Usable on a PVideoText or its builder; it gives null rather than the default instance when no
 * element has been set.
 */
val com.fenvaro.video.editor.ui.state.proto.PVideoTextOrBuilder.layerElementOrNull: com.fenvaro.video.editor.ui.state.proto.PTextElement?
  get() = if (hasLayerElement()) {
    getLayerElement()
  } else {
    null
  }

/*
 * Builds and edits immutable PVideoState messages through a Kotlin block. Each entry point wraps a
 * builder in a Dsl, runs the caller's block on it and then builds once. The initializer starts
 * from a fresh builder, while copy starts from toBuilder(), so untouched fields keep their values
 * and the source message stays unchanged. Every Dsl property reads and writes straight through to
 * that one builder.
 */
package com.fenvaro.video.editor.ui.state.proto

 inline fun _initializepVideoState(block: com.fenvaro.video.editor.ui.state.proto.PVideoStateKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoState =
  com.fenvaro.video.editor.ui.state.proto.PVideoStateKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoState.newBuilder()).apply { block() }._build()
object PVideoStateKt {
  // The constructor is private, so a Dsl exists only through _create and wraps exactly one
  // builder, which every property below changes in place.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoState.Builder
  ) {
    companion object {
      /**
       * Marked PublishedApi because the public inline functions call it, and an inline body may
       * only reach public or PublishedApi members.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoState.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoState = _builder.build()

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

    var lastIndex: kotlin.Int
      @JvmName("getLastIndex")
      get() = _builder.getLastIndex()
      @JvmName("setLastIndex")
      set(value) {
        _builder.setLastIndex(value)
      }
    fun clearLastIndex() {
      _builder.clearLastIndex()
    }

    /**
     * When no layer was set, this getter returns the protobuf default instance rather than null;
     * use hasVideoLayer or videoLayerOrNull to tell the two cases apart.
     */
    var videoLayer: com.fenvaro.video.editor.ui.state.proto.PVideoLayer
      @JvmName("getVideoLayer")
      get() = _builder.getVideoLayer()
      @JvmName("setVideoLayer")
      set(value) {
        _builder.setVideoLayer(value)
      }
    fun clearVideoLayer() {
      _builder.clearVideoLayer()
    }
    /**
     * @return Whether the videoLayer field is set.
     */
    fun hasVideoLayer(): kotlin.Boolean {
      return _builder.hasVideoLayer()
    }

    var waterMark: kotlin.Boolean
      @JvmName("getWaterMark")
      get() = _builder.getWaterMark()
      @JvmName("setWaterMark")
      set(value) {
        _builder.setWaterMark(value)
      }
    fun clearWaterMark() {
      _builder.clearWaterMark()
    }
  }
}
/**
 * Example: state.copy { waterMark = true } returns a new message equal to state except for
 * waterMark.
 */
@kotlin.jvm.JvmSynthetic
inline fun com.fenvaro.video.editor.ui.state.proto.PVideoState.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoStateKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoState =
  com.fenvaro.video.editor.ui.state.proto.PVideoStateKt.Dsl._create(this.toBuilder()).apply { block() }._build()
val com.fenvaro.video.editor.ui.state.proto.PVideoStateOrBuilder.videoLayerOrNull: com.fenvaro.video.editor.ui.state.proto.PVideoLayer?
  get() = if (hasVideoLayer()) {
    getVideoLayer()
  } else {
    null
  }

/*
 * Builds PVideoAudio messages in Kotlin receiver style. pVideoAudio wraps a fresh builder in a Dsl
 * through _create and runs the block, whose assignments and clear calls go straight to that
 * builder. It then returns the result of _build. Every field is a scalar or a string, so none has
 * a has-check here. The JvmMultifileClass facade is shared with PVideoAudioKtKt.kt, which adds
 * copy.
 */
@file:JvmName("PVideoAudioKtKt")
@file:JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

/**
 * Example: pVideoAudio { path = p; volume = 0.5f } sets those two fields and leaves every other
 * field at its default.
 */
@kotlin.jvm.JvmName("-initializepVideoAudio")
public inline fun pVideoAudio(block: com.fenvaro.video.editor.ui.state.proto.PVideoAudioKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoAudio = com.fenvaro.video.editor.ui.state.proto.PVideoAudioKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoAudio.newBuilder()).apply { block() }._build()
/**
 * DSL for building [PVideoAudio] messages.
 */
public object PVideoAudioKt {
  // The Dsl keeps no copy of any value: every property reads and writes _builder. Its private
  // constructor leaves _create as the only way to make one.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoAudio.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoAudio.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoAudio = _builder.build()

    public var audioType: kotlin.Int
      @JvmName("getAudioType")
      get() = _builder.getAudioType()
      @JvmName("setAudioType")
      set(value) {
        _builder.setAudioType(value)
      }
    public fun clearAudioType() {
      _builder.clearAudioType()
    }

    /**
     * durationUs, startUs, endUs and layerStartUs are Longs, and nothing here relates them, so
     * startUs = 5000 with endUs = 2000 is stored as given.
     */
    public var durationUs: kotlin.Long
      @JvmName("getDurationUs")
      get() = _builder.getDurationUs()
      @JvmName("setDurationUs")
      set(value) {
        _builder.setDurationUs(value)
      }
    public fun clearDurationUs() {
      _builder.clearDurationUs()
    }

    public var endUs: kotlin.Long
      @JvmName("getEndUs")
      get() = _builder.getEndUs()
      @JvmName("setEndUs")
      set(value) {
        _builder.setEndUs(value)
      }
    public fun clearEndUs() {
      _builder.clearEndUs()
    }

    /**
     * The JvmName annotations give the is-prefixed property the builder's names, getIsMute and
     * setIsMute, instead of Kotlin's isMute and setMute.
     */
    public var isMute: kotlin.Boolean
      @JvmName("getIsMute")
      get() = _builder.getIsMute()
      @JvmName("setIsMute")
      set(value) {
        _builder.setIsMute(value)
      }
    public fun clearIsMute() {
      _builder.clearIsMute()
    }

    /**
     * key and path are non-null Strings on the Kotlin side, and no format or uniqueness is checked
     * here.
     */
    public var key: kotlin.String
      @JvmName("getKey")
      get() = _builder.getKey()
      @JvmName("setKey")
      set(value) {
        _builder.setKey(value)
      }
    public fun clearKey() {
      _builder.clearKey()
    }

    public var layerStartUs: kotlin.Long
      @JvmName("getLayerStartUs")
      get() = _builder.getLayerStartUs()
      @JvmName("setLayerStartUs")
      set(value) {
        _builder.setLayerStartUs(value)
      }
    public fun clearLayerStartUs() {
      _builder.clearLayerStartUs()
    }

    /**
     * paramPos is a raw Int with no range check.
     */
    public var paramPos: kotlin.Int
      @JvmName("getParamPos")
      get() = _builder.getParamPos()
      @JvmName("setParamPos")
      set(value) {
        _builder.setParamPos(value)
      }
    public fun clearParamPos() {
      _builder.clearParamPos()
    }

    public var path: kotlin.String
      @JvmName("getPath")
      get() = _builder.getPath()
      @JvmName("setPath")
      set(value) {
        _builder.setPath(value)
      }
    public fun clearPath() {
      _builder.clearPath()
    }

    public var startUs: kotlin.Long
      @JvmName("getStartUs")
      get() = _builder.getStartUs()
      @JvmName("setStartUs")
      set(value) {
        _builder.setStartUs(value)
      }
    public fun clearStartUs() {
      _builder.clearStartUs()
    }

    public var timelineColor: kotlin.Int
      @JvmName("getTimelineColor")
      get() = _builder.getTimelineColor()
      @JvmName("setTimelineColor")
      set(value) {
        _builder.setTimelineColor(value)
      }
    public fun clearTimelineColor() {
      _builder.clearTimelineColor()
    }

    /**
     * volume is not clamped, so a value of 2.5f or -1f is stored unchanged.
     */
    public var volume: kotlin.Float
      @JvmName("getVolume")
      get() = _builder.getVolume()
      @JvmName("setVolume")
      set(value) {
        _builder.setVolume(value)
      }
    public fun clearVolume() {
      _builder.clearVolume()
    }
  }
}

/*
 * Builds and edits immutable PVideoTransitions messages through a Kotlin block: a Dsl wraps one
 * builder, the block sets key, transition type and duration, and build runs once. All three fields
 * are plain values, so unlike the layer wrappers there is no presence check or nullable accessor.
 */
package com.fenvaro.video.editor.ui.state.proto

 inline fun _initializepVideoTransitions(block: com.fenvaro.video.editor.ui.state.proto.PVideoTransitionsKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoTransitions =
  com.fenvaro.video.editor.ui.state.proto.PVideoTransitionsKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PVideoTransitions.newBuilder()).apply { block() }._build()
object PVideoTransitionsKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoTransitions.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoTransitions.Builder): Dsl = Dsl(builder)
    }

    /**
     * Called once per block by both entry points; the Dsl and its builder are dropped after this
     * returns.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoTransitions = _builder.build()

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

    var transType: kotlin.String
      @JvmName("getTransType")
      get() = _builder.getTransType()
      @JvmName("setTransType")
      set(value) {
        _builder.setTransType(value)
      }
    fun clearTransType() {
      _builder.clearTransType()
    }

    /**
     * Stored exactly as assigned with no range check here, and clearDuration returns it to the
     * field default.
     */
    var duration: kotlin.Long
      @JvmName("getDuration")
      get() = _builder.getDuration()
      @JvmName("setDuration")
      set(value) {
        _builder.setDuration(value)
      }
    fun clearDuration() {
      _builder.clearDuration()
    }
  }
}
/**
 * Starts from toBuilder(), so t.copy { duration = 500 } keeps key and transType and replaces only
 * duration; t itself is not modified.
 */
@kotlin.jvm.JvmSynthetic
inline fun com.fenvaro.video.editor.ui.state.proto.PVideoTransitions.copy(block: com.fenvaro.video.editor.ui.state.proto.PVideoTransitionsKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PVideoTransitions =
  com.fenvaro.video.editor.ui.state.proto.PVideoTransitionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()

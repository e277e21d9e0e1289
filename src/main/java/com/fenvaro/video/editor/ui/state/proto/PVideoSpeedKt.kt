/*
 * Lets a Kotlin block set the key and speed of a PVideoSpeed message through a Dsl that forwards
 * every read, write and clear to one wrapped builder. Because the constructor is private, a Dsl
 * only comes from _create, and its message only leaves through _build, which pVideoSpeed and copy
 * call around the caller's block.
 */
package com.fenvaro.video.editor.ui.state.proto

public object PVideoSpeedKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoSpeed.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoSpeed.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoSpeed = _builder.build()

    /**
     * <pre>
     * 变速类型
     * </pre>
     *
     * <code>string key = 1;</code>
     */
    public var key: kotlin.String
      @JvmName("getKey")
      get() = _builder.getKey()
      @JvmName("setKey")
      set(value) {
        _builder.setKey(value)
      }
    /**
     * <pre>
     * 变速类型
     * </pre>
     *
     * <code>string key = 1;</code>
     */
    public fun clearKey() {
      _builder.clearKey()
    }

    /**
     * <pre>
     * 变速倍率
     * </pre>
     *
     * <code>float speed = 2;</code>
     */
    public var speed: kotlin.Float
      @JvmName("getSpeed")
      get() = _builder.getSpeed()
      @JvmName("setSpeed")
      set(value) {
        _builder.setSpeed(value)
      }
    /**
     * <pre>
     * 变速倍率
     * </pre>
     *
     * <code>float speed = 2;</code>
     */
    public fun clearSpeed() {
      // Clearing resets speed to the field's default rather than to any fixed multiplier, so code
      // that reads it afterwards sees that default.
      _builder.clearSpeed()
    }
  }
}

/*
 * Wraps a PVideoFilter.Builder in a scoped Dsl so a block can set one filter's key, intensity and
 * LUT file name as plain properties. Every getter, setter and clear method forwards straight to
 * the same builder, so reads inside a block see earlier writes. A Dsl can only be made through
 * _create and finished through _build, which the top-level pVideoFilter and copy functions call
 * around the caller's block.
 */
package com.fenvaro.video.editor.ui.state.proto

public object PVideoFilterKt {
  /**
   * ProtoDslMarker stops a nested DSL block from silently using this outer receiver's members.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoFilter.Builder
  ) {
    /**
     * _create is the only way to get a Dsl, because the constructor is private and PublishedApi
     * lets the public inline builders call it.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoFilter.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoFilter = _builder.build()

    /**
     * <pre>
     * lut 滤镜名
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
     * lut 滤镜名
     * </pre>
     *
     * <code>string key = 1;</code>
     */
    public fun clearKey() {
      // Resets the key to its default, after which the getter reads as if the key had never been
      // set.
      _builder.clearKey()
    }

    /**
     * <pre>
     * 滤镜的强度
     * </pre>
     *
     * <code>float intensity = 2;</code>
     */
    public var intensity: kotlin.Float
      @JvmName("getIntensity")
      get() = _builder.getIntensity()
      @JvmName("setIntensity")
      set(value) {
        _builder.setIntensity(value)
      }
    /**
     * <pre>
     * 滤镜的强度
     * </pre>
     *
     * <code>float intensity = 2;</code>
     */
    public fun clearIntensity() {
      // Resets intensity to its default value, not to any particular filter strength.
      _builder.clearIntensity()
    }

    /**
     * <pre>
     * lutFileName
     * </pre>
     *
     * <code>string lut_file_name = 3;</code>
     */
    public var lutFileName: kotlin.String
      @JvmName("getLutFileName")
      get() = _builder.getLutFileName()
      @JvmName("setLutFileName")
      set(value) {
        _builder.setLutFileName(value)
      }
    /**
     * <pre>
     * lutFileName
     * </pre>
     *
     * <code>string lut_file_name = 3;</code>
     */
    public fun clearLutFileName() {
      _builder.clearLutFileName()
    }
  }
}

/*
 * Wraps PRectangle.Builder in a Kotlin DSL with four PPoint message fields, point0 to point3. Each
 * property reads and writes the builder directly, clearPointN drops that field, and hasPointN
 * reports whether it is set. _create wraps an existing builder, and _build turns its current state
 * into an immutable PRectangle.
 */
package com.fenvaro.video.editor.ui.state.proto

object PRectangleKt {
  /**
   * Because the constructor is private, a Dsl exists only through _create, and ProtoDslMarker
   * keeps nested PPoint blocks from implicitly reaching this receiver.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PRectangle.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PRectangle.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PRectangle = _builder.build()

    /**
     * Reading an unset point returns PPoint's default instance rather than null, so check
     * hasPoint0 when an unset point must be told apart from one at the default. For example, after
     * clearPoint0, point0.x reads 0f and hasPoint0 is false.
     */
    var point0: com.fenvaro.video.editor.ui.state.proto.PPoint
      @JvmName("getPoint0")
      get() = _builder.getPoint0()
      @JvmName("setPoint0")
      set(value) {
        _builder.setPoint0(value)
      }
    fun clearPoint0() {
      _builder.clearPoint0()
    }
    /**
     * @return Whether the point0 field is set.
     */
    fun hasPoint0(): kotlin.Boolean {
      return _builder.hasPoint0()
    }

    var point1: com.fenvaro.video.editor.ui.state.proto.PPoint
      @JvmName("getPoint1")
      get() = _builder.getPoint1()
      @JvmName("setPoint1")
      set(value) {
        _builder.setPoint1(value)
      }
    fun clearPoint1() {
      _builder.clearPoint1()
    }
    /**
     * @return Whether the point1 field is set.
     */
    fun hasPoint1(): kotlin.Boolean {
      return _builder.hasPoint1()
    }

    /**
     * The getter returns an immutable PPoint, so to change one coordinate, read the point, copy it
     * and assign it back, as in point2 = point2.copy { x = 1f }.
     */
    var point2: com.fenvaro.video.editor.ui.state.proto.PPoint
      @JvmName("getPoint2")
      get() = _builder.getPoint2()
      @JvmName("setPoint2")
      set(value) {
        _builder.setPoint2(value)
      }
    fun clearPoint2() {
      _builder.clearPoint2()
    }
    /**
     * @return Whether the point2 field is set.
     */
    fun hasPoint2(): kotlin.Boolean {
      return _builder.hasPoint2()
    }

    var point3: com.fenvaro.video.editor.ui.state.proto.PPoint
      @JvmName("getPoint3")
      get() = _builder.getPoint3()
      @JvmName("setPoint3")
      set(value) {
        _builder.setPoint3(value)
      }
    fun clearPoint3() {
      _builder.clearPoint3()
    }
    /**
     * @return Whether the point3 field is set.
     */
    fun hasPoint3(): kotlin.Boolean {
      return _builder.hasPoint3()
    }
  }
}

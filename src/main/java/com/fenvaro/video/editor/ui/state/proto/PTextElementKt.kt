/*
 * Builds PTextElement messages, covering text, label, border, shadow and layout fields, in Kotlin
 * receiver style. pTextElement wraps a new builder in a Dsl through _create and lets the block
 * assign or clear fields, each written straight into that builder. It ends with _build. Only
 * labelRect is a message-typed field, so only it has a has-check here. The JvmMultifileClass
 * facade is shared with PTextElementKtKt.kt, which adds copy and labelRectOrNull.
 */
@file:JvmName("PTextElementKtKt")
@file:JvmMultifileClass

package com.fenvaro.video.editor.ui.state.proto

/**
 * Example: pTextElement { textSize = 24f; fontPath = p } sets two fields, and every other field
 * keeps its default.
 */
@kotlin.jvm.JvmName("-initializepTextElement")
public inline fun pTextElement(block: com.fenvaro.video.editor.ui.state.proto.PTextElementKt.Dsl.() -> kotlin.Unit): com.fenvaro.video.editor.ui.state.proto.PTextElement = com.fenvaro.video.editor.ui.state.proto.PTextElementKt.Dsl._create(com.fenvaro.video.editor.ui.state.proto.PTextElement.newBuilder()).apply { block() }._build()
/**
 * DSL for building [PTextElement] messages.
 */
public object PTextElementKt {
  // A Dsl can only be made by _create and holds nothing but the builder. ProtoDslMarker keeps a
  // nested DSL block from silently writing to this outer one.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.fenvaro.video.editor.ui.state.proto.PTextElement.Builder
  ) {
    public companion object {
      /**
       * PublishedApi is needed because the public inline pTextElement and copy call this internal
       * function from inlined code. JvmSynthetic keeps it out of Java's view.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PTextElement.Builder): Dsl = Dsl(builder)
    }

    /**
     * Takes a snapshot of the builder, so writes made after this call do not reach the returned
     * message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PTextElement = _builder.build()

    /**
     * Plain Int with no range check. adjustSize, defaultWidth and the other Int fields take
     * whatever the caller assigns, negatives included.
     */
    public var adjustSize: kotlin.Int
      @JvmName("getAdjustSize")
      get() = _builder.getAdjustSize()
      @JvmName("setAdjustSize")
      set(value) {
        _builder.setAdjustSize(value)
      }
    public fun clearAdjustSize() {
      _builder.clearAdjustSize()
    }

    /**
     * The String type is non-null, so Kotlin callers cannot pass null into the builder's setter
     * here.
     */
    public var alignType: kotlin.String
      @JvmName("getAlignType")
      get() = _builder.getAlignType()
      @JvmName("setAlignType")
      set(value) {
        _builder.setAlignType(value)
      }
    public fun clearAlignType() {
      _builder.clearAlignType()
    }

    /**
     * containBorder, containLabel and containShadow are independent flags. Setting one does not
     * change the related colour, size or offset fields.
     */
    public var containBorder: kotlin.Boolean
      @JvmName("getContainBorder")
      get() = _builder.getContainBorder()
      @JvmName("setContainBorder")
      set(value) {
        _builder.setContainBorder(value)
      }
    public fun clearContainBorder() {
      _builder.clearContainBorder()
    }

    public var containLabel: kotlin.Boolean
      @JvmName("getContainLabel")
      get() = _builder.getContainLabel()
      @JvmName("setContainLabel")
      set(value) {
        _builder.setContainLabel(value)
      }
    public fun clearContainLabel() {
      _builder.clearContainLabel()
    }

    public var containShadow: kotlin.Boolean
      @JvmName("getContainShadow")
      get() = _builder.getContainShadow()
      @JvmName("setContainShadow")
      set(value) {
        _builder.setContainShadow(value)
      }
    public fun clearContainShadow() {
      _builder.clearContainShadow()
    }

    public var defaultWidth: kotlin.Int
      @JvmName("getDefaultWidth")
      get() = _builder.getDefaultWidth()
      @JvmName("setDefaultWidth")
      set(value) {
        _builder.setDefaultWidth(value)
      }
    public fun clearDefaultWidth() {
      _builder.clearDefaultWidth()
    }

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
     * fontPath is stored as given, and nothing here checks that it names an existing file.
     */
    public var fontPath: kotlin.String
      @JvmName("getFontPath")
      get() = _builder.getFontPath()
      @JvmName("setFontPath")
      set(value) {
        _builder.setFontPath(value)
      }
    public fun clearFontPath() {
      _builder.clearFontPath()
    }

    /**
     * Without these JvmName annotations, the JVM accessors of isInited would be isInited and
     * setInited. The annotations keep the builder's names, getIsInited and setIsInited.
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

    /**
     * labelAlpha and textAlpha are Ints that are not clamped here, so a value such as 300 is
     * stored unchanged.
     */
    public var labelAlpha: kotlin.Int
      @JvmName("getLabelAlpha")
      get() = _builder.getLabelAlpha()
      @JvmName("setLabelAlpha")
      set(value) {
        _builder.setLabelAlpha(value)
      }
    public fun clearLabelAlpha() {
      _builder.clearLabelAlpha()
    }

    public var labelBackgroundType: kotlin.Int
      @JvmName("getLabelBackgroundType")
      get() = _builder.getLabelBackgroundType()
      @JvmName("setLabelBackgroundType")
      set(value) {
        _builder.setLabelBackgroundType(value)
      }
    public fun clearLabelBackgroundType() {
      _builder.clearLabelBackgroundType()
    }

    public var labelColor: kotlin.Int
      @JvmName("getLabelColor")
      get() = _builder.getLabelColor()
      @JvmName("setLabelColor")
      set(value) {
        _builder.setLabelColor(value)
      }
    public fun clearLabelColor() {
      _builder.clearLabelColor()
    }

    /**
     * When labelRect is unset, the getter returns the default PRectF instance, never null. Use
     * hasLabelRect or labelRectOrNull to tell an unset rectangle from an all-default one.
     */
    public var labelRect: com.fenvaro.video.editor.ui.state.proto.PRectF
      @JvmName("getLabelRect")
      get() = _builder.getLabelRect()
      @JvmName("setLabelRect")
      set(value) {
        // Assigning any PRectF, even an all-default one, makes hasLabelRect return true.
        _builder.setLabelRect(value)
      }
    /**
     * After clearing, hasLabelRect is false and the getter falls back to the default instance
     * again.
     */
    public fun clearLabelRect() {
      _builder.clearLabelRect()
    }
    /**
     * @return Whether the labelRect field is set.
     */
    public fun hasLabelRect(): kotlin.Boolean {
      return _builder.hasLabelRect()
    }

    /**
     * Any Int is accepted, and no uniqueness among elements is checked by this builder.
     */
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

    /**
     * lineSpacingSize and textSpacingSize are separate Float fields, and this code does not relate
     * either one to textSize.
     */
    public var lineSpacingSize: kotlin.Float
      @JvmName("getLineSpacingSize")
      get() = _builder.getLineSpacingSize()
      @JvmName("setLineSpacingSize")
      set(value) {
        _builder.setLineSpacingSize(value)
      }
    public fun clearLineSpacingSize() {
      _builder.clearLineSpacingSize()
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

    /**
     * shadowColor is kept as a raw Int, and no colour format is checked or converted here.
     */
    public var shadowColor: kotlin.Int
      @JvmName("getShadowColor")
      get() = _builder.getShadowColor()
      @JvmName("setShadowColor")
      set(value) {
        _builder.setShadowColor(value)
      }
    public fun clearShadowColor() {
      _builder.clearShadowColor()
    }

    public var shadowSize: kotlin.Float
      @JvmName("getShadowSize")
      get() = _builder.getShadowSize()
      @JvmName("setShadowSize")
      set(value) {
        _builder.setShadowSize(value)
      }
    public fun clearShadowSize() {
      _builder.clearShadowSize()
    }

    /**
     * shadowX and shadowY are stored separately, so updating one in copy leaves the other as it
     * was.
     */
    public var shadowX: kotlin.Float
      @JvmName("getShadowX")
      get() = _builder.getShadowX()
      @JvmName("setShadowX")
      set(value) {
        _builder.setShadowX(value)
      }
    public fun clearShadowX() {
      _builder.clearShadowX()
    }

    public var shadowY: kotlin.Float
      @JvmName("getShadowY")
      get() = _builder.getShadowY()
      @JvmName("setShadowY")
      set(value) {
        _builder.setShadowY(value)
      }
    public fun clearShadowY() {
      _builder.clearShadowY()
    }

    public var textAlpha: kotlin.Int
      @JvmName("getTextAlpha")
      get() = _builder.getTextAlpha()
      @JvmName("setTextAlpha")
      set(value) {
        _builder.setTextAlpha(value)
      }
    public fun clearTextAlpha() {
      _builder.clearTextAlpha()
    }

    public var textBorderColor: kotlin.Int
      @JvmName("getTextBorderColor")
      get() = _builder.getTextBorderColor()
      @JvmName("setTextBorderColor")
      set(value) {
        _builder.setTextBorderColor(value)
      }
    public fun clearTextBorderColor() {
      _builder.clearTextBorderColor()
    }

    /**
     * textBorderSize accepts any Float, including zero, negative values and NaN.
     */
    public var textBorderSize: kotlin.Float
      @JvmName("getTextBorderSize")
      get() = _builder.getTextBorderSize()
      @JvmName("setTextBorderSize")
      set(value) {
        _builder.setTextBorderSize(value)
      }
    public fun clearTextBorderSize() {
      _builder.clearTextBorderSize()
    }

    public var textColor: kotlin.Int
      @JvmName("getTextColor")
      get() = _builder.getTextColor()
      @JvmName("setTextColor")
      set(value) {
        _builder.setTextColor(value)
      }
    public fun clearTextColor() {
      _builder.clearTextColor()
    }

    /**
     * textOrientation is an Int, not an enum, so any number is stored without validation.
     */
    public var textOrientation: kotlin.Int
      @JvmName("getTextOrientation")
      get() = _builder.getTextOrientation()
      @JvmName("setTextOrientation")
      set(value) {
        _builder.setTextOrientation(value)
      }
    public fun clearTextOrientation() {
      _builder.clearTextOrientation()
    }

    /**
     * Example: copy { textSize = textSize * 2 } reads the receiver's current textSize through the
     * builder, so 18f becomes 36f.
     */
    public var textSize: kotlin.Float
      @JvmName("getTextSize")
      get() = _builder.getTextSize()
      @JvmName("setTextSize")
      set(value) {
        _builder.setTextSize(value)
      }
    public fun clearTextSize() {
      _builder.clearTextSize()
    }

    public var textSpacingSize: kotlin.Float
      @JvmName("getTextSpacingSize")
      get() = _builder.getTextSpacingSize()
      @JvmName("setTextSpacingSize")
      set(value) {
        _builder.setTextSpacingSize(value)
      }
    public fun clearTextSpacingSize() {
      _builder.clearTextSpacingSize()
    }

    /**
     * translateX and translateY are independent Floats, and this code applies no bounds relative
     * to viewWidth or viewHeight.
     */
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
    /**
     * Resets viewWidth to its field default in the builder and leaves the other size fields
     * untouched.
     */
    public fun clearViewWidth() {
      _builder.clearViewWidth()
    }
  }
}

package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PTextElement extends GeneratedMessageLite<PTextElement, PTextElement.Builder> implements PTextElementOrBuilder {
    public static final int ADJUSTSIZE_FIELD_NUMBER = 32;
    public static final int ALIGNTYPE_FIELD_NUMBER = 29;
    public static final int CONTAINBORDER_FIELD_NUMBER = 13;
    public static final int CONTAINLABEL_FIELD_NUMBER = 16;
    public static final int CONTAINSHADOW_FIELD_NUMBER = 21;
    private static final PTextElement DEFAULT_INSTANCE;
    public static final int DEFAULTWIDTH_FIELD_NUMBER = 31;
    public static final int DEGREE_FIELD_NUMBER = 6;
    public static final int FLIP_FIELD_NUMBER = 9;
    public static final int FONTPATH_FIELD_NUMBER = 28;
    public static final int ISINITED_FIELD_NUMBER = 10;
    public static final int ISSHOWBORDER_FIELD_NUMBER = 8;
    public static final int LABELALPHA_FIELD_NUMBER = 18;
    public static final int LABELBACKGROUNDTYPE_FIELD_NUMBER = 19;
    public static final int LABELCOLOR_FIELD_NUMBER = 17;
    public static final int LABELRECT_FIELD_NUMBER = 20;
    public static final int LAYERID_FIELD_NUMBER = 7;
    public static final int LINESPACINGSIZE_FIELD_NUMBER = 26;
    private static volatile Parser<PTextElement> PARSER = null;
    public static final int SCALEORIGIN_FIELD_NUMBER = 3;
    public static final int SHADOWCOLOR_FIELD_NUMBER = 22;
    public static final int SHADOWSIZE_FIELD_NUMBER = 23;
    public static final int SHADOWX_FIELD_NUMBER = 24;
    public static final int SHADOWY_FIELD_NUMBER = 25;
    public static final int TEXTALPHA_FIELD_NUMBER = 12;
    public static final int TEXTBORDERCOLOR_FIELD_NUMBER = 14;
    public static final int TEXTBORDERSIZE_FIELD_NUMBER = 15;
    public static final int TEXTCOLOR_FIELD_NUMBER = 11;
    public static final int TEXTORIENTATION_FIELD_NUMBER = 33;
    public static final int TEXTSIZE_FIELD_NUMBER = 30;
    public static final int TEXTSPACINGSIZE_FIELD_NUMBER = 27;
    public static final int TRANSLATEX_FIELD_NUMBER = 1;
    public static final int TRANSLATEY_FIELD_NUMBER = 2;
    public static final int VIEWHEIGHT_FIELD_NUMBER = 5;
    public static final int VIEWWIDTH_FIELD_NUMBER = 4;
    private int adjustSize_;
    private boolean containBorder_;
    private boolean containLabel_;
    private boolean containShadow_;
    private int defaultWidth_;
    private float degree_;
    private boolean flip_;
    private boolean isInited_;
    private boolean isShowBorder_;
    private int labelAlpha_;
    private int labelBackgroundType_;
    private int labelColor_;
    private PRectF labelRect_;
    private int layerId_;
    private float lineSpacingSize_;
    private float scaleOrigin_;
    private int shadowColor_;
    private float shadowSize_;
    private float shadowX_;
    private float shadowY_;
    private int textAlpha_;
    private int textBorderColor_;
    private float textBorderSize_;
    private int textColor_;
    private int textOrientation_;
    private float textSize_;
    private float textSpacingSize_;
    private float translateX_;
    private float translateY_;
    private float viewHeight_;
    private float viewWidth_;
    private String fontPath_ = "";
    private String alignType_ = "";

    private static void clearAdjustSizeOf(PTextElement pTextElement) {
        pTextElement.clearAdjustSize();
    }

    private static void clearAlignTypeOf(PTextElement pTextElement) {
        pTextElement.clearAlignType();
    }

    private static void clearContainBorderOf(PTextElement pTextElement) {
        pTextElement.clearContainBorder();
    }

    private static void clearContainLabelOf(PTextElement pTextElement) {
        pTextElement.clearContainLabel();
    }

    private static void clearContainShadowOf(PTextElement pTextElement) {
        pTextElement.clearContainShadow();
    }

    private static void clearDefaultWidthOf(PTextElement pTextElement) {
        pTextElement.clearDefaultWidth();
    }

    private static void clearDegreeOf(PTextElement pTextElement) {
        pTextElement.clearDegree();
    }

    private static void clearFlipOf(PTextElement pTextElement) {
        pTextElement.clearFlip();
    }

    private static void clearFontPathOf(PTextElement pTextElement) {
        pTextElement.clearFontPath();
    }

    private static void clearIsInitedOf(PTextElement pTextElement) {
        pTextElement.clearIsInited();
    }

    private static void clearIsShowBorderOf(PTextElement pTextElement) {
        pTextElement.clearIsShowBorder();
    }

    private static void clearLabelAlphaOf(PTextElement pTextElement) {
        pTextElement.clearLabelAlpha();
    }

    private static void clearLabelBackgroundTypeOf(PTextElement pTextElement) {
        pTextElement.clearLabelBackgroundType();
    }

    private static void clearLabelColorOf(PTextElement pTextElement) {
        pTextElement.clearLabelColor();
    }

    private static void clearLabelRectOf(PTextElement pTextElement) {
        pTextElement.clearLabelRect();
    }

    private static void clearLayerIdOf(PTextElement pTextElement) {
        pTextElement.clearLayerId();
    }

    private static void clearLineSpacingSizeOf(PTextElement pTextElement) {
        pTextElement.clearLineSpacingSize();
    }

    private static void clearScaleOriginOf(PTextElement pTextElement) {
        pTextElement.clearScaleOrigin();
    }

    private static void clearShadowColorOf(PTextElement pTextElement) {
        pTextElement.clearShadowColor();
    }

    private static void clearShadowSizeOf(PTextElement pTextElement) {
        pTextElement.clearShadowSize();
    }

    private static void clearShadowXOf(PTextElement pTextElement) {
        pTextElement.clearShadowX();
    }

    private static void clearShadowYOf(PTextElement pTextElement) {
        pTextElement.clearShadowY();
    }

    private static void clearTextAlphaOf(PTextElement pTextElement) {
        pTextElement.clearTextAlpha();
    }

    private static void clearTextBorderColorOf(PTextElement pTextElement) {
        pTextElement.clearTextBorderColor();
    }

    private static void clearTextBorderSizeOf(PTextElement pTextElement) {
        pTextElement.clearTextBorderSize();
    }

    private static void clearTextColorOf(PTextElement pTextElement) {
        pTextElement.clearTextColor();
    }

    private static void clearTextOrientationOf(PTextElement pTextElement) {
        pTextElement.clearTextOrientation();
    }

    private static void clearTextSizeOf(PTextElement pTextElement) {
        pTextElement.clearTextSize();
    }

    private static void clearTextSpacingSizeOf(PTextElement pTextElement) {
        pTextElement.clearTextSpacingSize();
    }

    private static void clearTranslateXOf(PTextElement pTextElement) {
        pTextElement.clearTranslateX();
    }

    private static void clearTranslateYOf(PTextElement pTextElement) {
        pTextElement.clearTranslateY();
    }

    private static void clearViewHeightOf(PTextElement pTextElement) {
        pTextElement.clearViewHeight();
    }

    private static void clearViewWidthOf(PTextElement pTextElement) {
        pTextElement.clearViewWidth();
    }

    private static void mergeLabelRectOf(PTextElement pTextElement, PRectF pRectF) {
        pTextElement.mergeLabelRect(pRectF);
    }

    private static void setAdjustSizeOf(PTextElement pTextElement, int value) {
        pTextElement.setAdjustSize(value);
    }

    private static void setAlignTypeOf(PTextElement pTextElement, String value) {
        pTextElement.setAlignType(value);
    }

    private static void setAlignTypeBytesOf(PTextElement pTextElement, ByteString byteString) {
        pTextElement.setAlignTypeBytes(byteString);
    }

    private static void setContainBorderOf(PTextElement pTextElement, boolean value) {
        pTextElement.setContainBorder(value);
    }

    private static void setContainLabelOf(PTextElement pTextElement, boolean value) {
        pTextElement.setContainLabel(value);
    }

    private static void setContainShadowOf(PTextElement pTextElement, boolean value) {
        pTextElement.setContainShadow(value);
    }

    private static void setDefaultWidthOf(PTextElement pTextElement, int value) {
        pTextElement.setDefaultWidth(value);
    }

    private static void setDegreeOf(PTextElement pTextElement, float value) {
        pTextElement.setDegree(value);
    }

    private static void setFlipOf(PTextElement pTextElement, boolean value) {
        pTextElement.setFlip(value);
    }

    private static void setFontPathOf(PTextElement pTextElement, String value) {
        pTextElement.setFontPath(value);
    }

    private static void setFontPathBytesOf(PTextElement pTextElement, ByteString byteString) {
        pTextElement.setFontPathBytes(byteString);
    }

    private static void setIsInitedOf(PTextElement pTextElement, boolean value) {
        pTextElement.setIsInited(value);
    }

    private static void setIsShowBorderOf(PTextElement pTextElement, boolean value) {
        pTextElement.setIsShowBorder(value);
    }

    private static void setLabelAlphaOf(PTextElement pTextElement, int value) {
        pTextElement.setLabelAlpha(value);
    }

    private static void setLabelBackgroundTypeOf(PTextElement pTextElement, int value) {
        pTextElement.setLabelBackgroundType(value);
    }

    private static void setLabelColorOf(PTextElement pTextElement, int value) {
        pTextElement.setLabelColor(value);
    }

    private static void setLabelRectOf(PTextElement pTextElement, PRectF pRectF) {
        pTextElement.setLabelRect(pRectF);
    }

    private static void setLayerIdOf(PTextElement pTextElement, int value) {
        pTextElement.setLayerId(value);
    }

    private static void setLineSpacingSizeOf(PTextElement pTextElement, float value) {
        pTextElement.setLineSpacingSize(value);
    }

    private static void setScaleOriginOf(PTextElement pTextElement, float value) {
        pTextElement.setScaleOrigin(value);
    }

    private static void setShadowColorOf(PTextElement pTextElement, int value) {
        pTextElement.setShadowColor(value);
    }

    private static void setShadowSizeOf(PTextElement pTextElement, float value) {
        pTextElement.setShadowSize(value);
    }

    private static void setShadowXOf(PTextElement pTextElement, float value) {
        pTextElement.setShadowX(value);
    }

    private static void setShadowYOf(PTextElement pTextElement, float value) {
        pTextElement.setShadowY(value);
    }

    private static void setTextAlphaOf(PTextElement pTextElement, int value) {
        pTextElement.setTextAlpha(value);
    }

    private static void setTextBorderColorOf(PTextElement pTextElement, int value) {
        pTextElement.setTextBorderColor(value);
    }

    private static void setTextBorderSizeOf(PTextElement pTextElement, float value) {
        pTextElement.setTextBorderSize(value);
    }

    private static void setTextColorOf(PTextElement pTextElement, int value) {
        pTextElement.setTextColor(value);
    }

    private static void setTextOrientationOf(PTextElement pTextElement, int value) {
        pTextElement.setTextOrientation(value);
    }

    private static void setTextSizeOf(PTextElement pTextElement, float value) {
        pTextElement.setTextSize(value);
    }

    private static void setTextSpacingSizeOf(PTextElement pTextElement, float value) {
        pTextElement.setTextSpacingSize(value);
    }

    private static void setTranslateXOf(PTextElement pTextElement, float value) {
        pTextElement.setTranslateX(value);
    }

    private static void setTranslateYOf(PTextElement pTextElement, float value) {
        pTextElement.setTranslateY(value);
    }

    private static void setViewHeightOf(PTextElement pTextElement, float value) {
        pTextElement.setViewHeight(value);
    }

    private static void setViewWidthOf(PTextElement pTextElement, float value) {
        pTextElement.setViewWidth(value);
    }

    private void clearAdjustSize() {
        this.adjustSize_ = 0;
    }

    private void clearAlignType() {
        this.alignType_ = getDefaultInstance().getAlignType();
    }

    private void clearContainBorder() {
        this.containBorder_ = false;
    }

    private void clearContainLabel() {
        this.containLabel_ = false;
    }

    private void clearContainShadow() {
        this.containShadow_ = false;
    }

    private void clearDefaultWidth() {
        this.defaultWidth_ = 0;
    }

    private void clearDegree() {
        this.degree_ = 0.0f;
    }

    private void clearFlip() {
        this.flip_ = false;
    }

    private void clearFontPath() {
        this.fontPath_ = getDefaultInstance().getFontPath();
    }

    private void clearIsInited() {
        this.isInited_ = false;
    }

    private void clearIsShowBorder() {
        this.isShowBorder_ = false;
    }

    private void clearLabelAlpha() {
        this.labelAlpha_ = 0;
    }

    private void clearLabelBackgroundType() {
        this.labelBackgroundType_ = 0;
    }

    private void clearLabelColor() {
        this.labelColor_ = 0;
    }

    private void clearLabelRect() {
        this.labelRect_ = null;
    }

    private void clearLayerId() {
        this.layerId_ = 0;
    }

    private void clearLineSpacingSize() {
        this.lineSpacingSize_ = 0.0f;
    }

    private void clearScaleOrigin() {
        this.scaleOrigin_ = 0.0f;
    }

    private void clearShadowColor() {
        this.shadowColor_ = 0;
    }

    private void clearShadowSize() {
        this.shadowSize_ = 0.0f;
    }

    private void clearShadowX() {
        this.shadowX_ = 0.0f;
    }

    private void clearShadowY() {
        this.shadowY_ = 0.0f;
    }

    private void clearTextAlpha() {
        this.textAlpha_ = 0;
    }

    private void clearTextBorderColor() {
        this.textBorderColor_ = 0;
    }

    private void clearTextBorderSize() {
        this.textBorderSize_ = 0.0f;
    }

    private void clearTextColor() {
        this.textColor_ = 0;
    }

    private void clearTextOrientation() {
        this.textOrientation_ = 0;
    }

    private void clearTextSize() {
        this.textSize_ = 0.0f;
    }

    private void clearTextSpacingSize() {
        this.textSpacingSize_ = 0.0f;
    }

    private void clearTranslateX() {
        this.translateX_ = 0.0f;
    }

    private void clearTranslateY() {
        this.translateY_ = 0.0f;
    }

    private void clearViewHeight() {
        this.viewHeight_ = 0.0f;
    }

    private void clearViewWidth() {
        this.viewWidth_ = 0.0f;
    }

    public static PTextElement getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeLabelRect(PRectF pRectF) {
        pRectF.getClass();
        PRectF currentRect = this.labelRect_;
        if (currentRect != null && currentRect != PRectF.getDefaultInstance()) {
            PRectF.Builder builder = PRectF.newBuilder(this.labelRect_);
            builder.mergeFrom(pRectF);
            this.labelRect_ = builder.buildPartial();
            return;
        }
        this.labelRect_ = pRectF;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static PTextElement parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Parser<PTextElement> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAdjustSize(int value) {
        this.adjustSize_ = value;
    }

    private void setAlignType(String value) {
        value.getClass();
        this.alignType_ = value;
    }

    private void setAlignTypeBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.alignType_ = byteString.toStringUtf8();
    }

    private void setContainBorder(boolean value) {
        this.containBorder_ = value;
    }

    private void setContainLabel(boolean value) {
        this.containLabel_ = value;
    }

    private void setContainShadow(boolean value) {
        this.containShadow_ = value;
    }

    private void setDefaultWidth(int value) {
        this.defaultWidth_ = value;
    }

    private void setDegree(float value) {
        this.degree_ = value;
    }

    private void setFlip(boolean value) {
        this.flip_ = value;
    }

    private void setFontPath(String value) {
        value.getClass();
        this.fontPath_ = value;
    }

    private void setFontPathBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.fontPath_ = byteString.toStringUtf8();
    }

    private void setIsInited(boolean value) {
        this.isInited_ = value;
    }

    private void setIsShowBorder(boolean value) {
        this.isShowBorder_ = value;
    }

    private void setLabelAlpha(int value) {
        this.labelAlpha_ = value;
    }

    private void setLabelBackgroundType(int value) {
        this.labelBackgroundType_ = value;
    }

    private void setLabelColor(int value) {
        this.labelColor_ = value;
    }

    private void setLabelRect(PRectF pRectF) {
        pRectF.getClass();
        this.labelRect_ = pRectF;
    }

    private void setLayerId(int value) {
        this.layerId_ = value;
    }

    private void setLineSpacingSize(float value) {
        this.lineSpacingSize_ = value;
    }

    private void setScaleOrigin(float value) {
        this.scaleOrigin_ = value;
    }

    private void setShadowColor(int value) {
        this.shadowColor_ = value;
    }

    private void setShadowSize(float value) {
        this.shadowSize_ = value;
    }

    private void setShadowX(float value) {
        this.shadowX_ = value;
    }

    private void setShadowY(float value) {
        this.shadowY_ = value;
    }

    private void setTextAlpha(int value) {
        this.textAlpha_ = value;
    }

    private void setTextBorderColor(int value) {
        this.textBorderColor_ = value;
    }

    private void setTextBorderSize(float value) {
        this.textBorderSize_ = value;
    }

    private void setTextColor(int value) {
        this.textColor_ = value;
    }

    private void setTextOrientation(int value) {
        this.textOrientation_ = value;
    }

    private void setTextSize(float value) {
        this.textSize_ = value;
    }

    private void setTextSpacingSize(float value) {
        this.textSpacingSize_ = value;
    }

    private void setTranslateX(float value) {
        this.translateX_ = value;
    }

    private void setTranslateY(float value) {
        this.translateY_ = value;
    }

    private void setViewHeight(float value) {
        this.viewHeight_ = value;
    }

    private void setViewWidth(float value) {
        this.viewWidth_ = value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PTextElement();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000!\u0000\u0000\u0001!!\u0000\u0000\u0000\u0001\u0001\u0002\u0001\u0003\u0001\u0004\u0001\u0005\u0001\u0006\u0001\u0007\u0004\b\u0007\t\u0007\n\u0007\u000b\u0004\f\u0004\r\u0007\u000e\u0004\u000f\u0001\u0010\u0007\u0011\u0004\u0012\u0004\u0013\u0004\u0014\t\u0015\u0007\u0016\u0004\u0017\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u001b\u0001\u001c\u0208\u001d\u0208\u001e\u0001\u001f\u0004 \u0004!\u0004", new Object[]{"translateX_", "translateY_", "scaleOrigin_", "viewWidth_", "viewHeight_", "degree_", "layerId_", "isShowBorder_", "flip_", "isInited_", "textColor_", "textAlpha_", "containBorder_", "textBorderColor_", "textBorderSize_", "containLabel_", "labelColor_", "labelAlpha_", "labelBackgroundType_", "labelRect_", "containShadow_", "shadowColor_", "shadowSize_", "shadowX_", "shadowY_", "lineSpacingSize_", "textSpacingSize_", "fontPath_", "alignType_", "textSize_", "defaultWidth_", "adjustSize_", "textOrientation_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PTextElement> parser = PARSER;
                if (parser == null) {
                    synchronized (PTextElement.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public int getAdjustSize() {
        return this.adjustSize_;
    }

    @Override
    public String getAlignType() {
        return this.alignType_;
    }

    @Override
    public ByteString getAlignTypeBytes() {
        return ByteString.copyFromUtf8(this.alignType_);
    }

    @Override
    public boolean getContainBorder() {
        return this.containBorder_;
    }

    @Override
    public boolean getContainLabel() {
        return this.containLabel_;
    }

    @Override
    public boolean getContainShadow() {
        return this.containShadow_;
    }

    @Override
    public int getDefaultWidth() {
        return this.defaultWidth_;
    }

    @Override
    public float getDegree() {
        return this.degree_;
    }

    @Override
    public boolean getFlip() {
        return this.flip_;
    }

    @Override
    public String getFontPath() {
        return this.fontPath_;
    }

    @Override
    public ByteString getFontPathBytes() {
        return ByteString.copyFromUtf8(this.fontPath_);
    }

    @Override
    public boolean getIsInited() {
        return this.isInited_;
    }

    @Override
    public boolean getIsShowBorder() {
        return this.isShowBorder_;
    }

    @Override
    public int getLabelAlpha() {
        return this.labelAlpha_;
    }

    @Override
    public int getLabelBackgroundType() {
        return this.labelBackgroundType_;
    }

    @Override
    public int getLabelColor() {
        return this.labelColor_;
    }

    @Override
    public PRectF getLabelRect() {
        PRectF pRectF = this.labelRect_;
        return pRectF == null ? PRectF.getDefaultInstance() : pRectF;
    }

    @Override
    public int getLayerId() {
        return this.layerId_;
    }

    @Override
    public float getLineSpacingSize() {
        return this.lineSpacingSize_;
    }

    @Override
    public float getScaleOrigin() {
        return this.scaleOrigin_;
    }

    @Override
    public int getShadowColor() {
        return this.shadowColor_;
    }

    @Override
    public float getShadowSize() {
        return this.shadowSize_;
    }

    @Override
    public float getShadowX() {
        return this.shadowX_;
    }

    @Override
    public float getShadowY() {
        return this.shadowY_;
    }

    @Override
    public int getTextAlpha() {
        return this.textAlpha_;
    }

    @Override
    public int getTextBorderColor() {
        return this.textBorderColor_;
    }

    @Override
    public float getTextBorderSize() {
        return this.textBorderSize_;
    }

    @Override
    public int getTextColor() {
        return this.textColor_;
    }

    @Override
    public int getTextOrientation() {
        return this.textOrientation_;
    }

    @Override
    public float getTextSize() {
        return this.textSize_;
    }

    @Override
    public float getTextSpacingSize() {
        return this.textSpacingSize_;
    }

    @Override
    public float getTranslateX() {
        return this.translateX_;
    }

    @Override
    public float getTranslateY() {
        return this.translateY_;
    }

    @Override
    public float getViewHeight() {
        return this.viewHeight_;
    }

    @Override
    public float getViewWidth() {
        return this.viewWidth_;
    }

    @Override
    public boolean hasLabelRect() {
        return this.labelRect_ != null;
    }

    public static Builder newBuilder(PTextElement pTextElement) {
        return DEFAULT_INSTANCE.createBuilder(pTextElement);
    }

    public static PTextElement parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PTextElement parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static PTextElement parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PTextElement parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PTextElement parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PTextElement parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PTextElement parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static PTextElement parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PTextElement parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PTextElement parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static PTextElement parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    static {
        PTextElement pTextElement = new PTextElement();
        DEFAULT_INSTANCE = pTextElement;
        GeneratedMessageLite.registerDefaultInstance(PTextElement.class, pTextElement);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PTextElement, PTextElement.Builder> implements PTextElementOrBuilder {

        public Builder clearAdjustSize() {
            copyOnWrite();
            PTextElement.clearAdjustSizeOf(instance);
            return this;
        }

        public Builder clearAlignType() {
            copyOnWrite();
            PTextElement.clearAlignTypeOf(instance);
            return this;
        }

        public Builder clearContainBorder() {
            copyOnWrite();
            PTextElement.clearContainBorderOf(instance);
            return this;
        }

        public Builder clearContainLabel() {
            copyOnWrite();
            PTextElement.clearContainLabelOf(instance);
            return this;
        }

        public Builder clearContainShadow() {
            copyOnWrite();
            PTextElement.clearContainShadowOf(instance);
            return this;
        }

        public Builder clearDefaultWidth() {
            copyOnWrite();
            PTextElement.clearDefaultWidthOf(instance);
            return this;
        }

        public Builder clearDegree() {
            copyOnWrite();
            PTextElement.clearDegreeOf(instance);
            return this;
        }

        public Builder clearFlip() {
            copyOnWrite();
            PTextElement.clearFlipOf(instance);
            return this;
        }

        public Builder clearFontPath() {
            copyOnWrite();
            PTextElement.clearFontPathOf(instance);
            return this;
        }

        public Builder clearIsInited() {
            copyOnWrite();
            PTextElement.clearIsInitedOf(instance);
            return this;
        }

        public Builder clearIsShowBorder() {
            copyOnWrite();
            PTextElement.clearIsShowBorderOf(instance);
            return this;
        }

        public Builder clearLabelAlpha() {
            copyOnWrite();
            PTextElement.clearLabelAlphaOf(instance);
            return this;
        }

        public Builder clearLabelBackgroundType() {
            copyOnWrite();
            PTextElement.clearLabelBackgroundTypeOf(instance);
            return this;
        }

        public Builder clearLabelColor() {
            copyOnWrite();
            PTextElement.clearLabelColorOf(instance);
            return this;
        }

        public Builder clearLabelRect() {
            copyOnWrite();
            PTextElement.clearLabelRectOf(instance);
            return this;
        }

        public Builder clearLayerId() {
            copyOnWrite();
            PTextElement.clearLayerIdOf(instance);
            return this;
        }

        public Builder clearLineSpacingSize() {
            copyOnWrite();
            PTextElement.clearLineSpacingSizeOf(instance);
            return this;
        }

        public Builder clearScaleOrigin() {
            copyOnWrite();
            PTextElement.clearScaleOriginOf(instance);
            return this;
        }

        public Builder clearShadowColor() {
            copyOnWrite();
            PTextElement.clearShadowColorOf(instance);
            return this;
        }

        public Builder clearShadowSize() {
            copyOnWrite();
            PTextElement.clearShadowSizeOf(instance);
            return this;
        }

        public Builder clearShadowX() {
            copyOnWrite();
            PTextElement.clearShadowXOf(instance);
            return this;
        }

        public Builder clearShadowY() {
            copyOnWrite();
            PTextElement.clearShadowYOf(instance);
            return this;
        }

        public Builder clearTextAlpha() {
            copyOnWrite();
            PTextElement.clearTextAlphaOf(instance);
            return this;
        }

        public Builder clearTextBorderColor() {
            copyOnWrite();
            PTextElement.clearTextBorderColorOf(instance);
            return this;
        }

        public Builder clearTextBorderSize() {
            copyOnWrite();
            PTextElement.clearTextBorderSizeOf(instance);
            return this;
        }

        public Builder clearTextColor() {
            copyOnWrite();
            PTextElement.clearTextColorOf(instance);
            return this;
        }

        public Builder clearTextOrientation() {
            copyOnWrite();
            PTextElement.clearTextOrientationOf(instance);
            return this;
        }

        public Builder clearTextSize() {
            copyOnWrite();
            PTextElement.clearTextSizeOf(instance);
            return this;
        }

        public Builder clearTextSpacingSize() {
            copyOnWrite();
            PTextElement.clearTextSpacingSizeOf(instance);
            return this;
        }

        public Builder clearTranslateX() {
            copyOnWrite();
            PTextElement.clearTranslateXOf(instance);
            return this;
        }

        public Builder clearTranslateY() {
            copyOnWrite();
            PTextElement.clearTranslateYOf(instance);
            return this;
        }

        public Builder clearViewHeight() {
            copyOnWrite();
            PTextElement.clearViewHeightOf(instance);
            return this;
        }

        public Builder clearViewWidth() {
            copyOnWrite();
            PTextElement.clearViewWidthOf(instance);
            return this;
        }

        @Override
        public int getAdjustSize() {
            return instance.getAdjustSize();
        }

        @Override
        public String getAlignType() {
            return instance.getAlignType();
        }

        @Override
        public ByteString getAlignTypeBytes() {
            return instance.getAlignTypeBytes();
        }

        @Override
        public boolean getContainBorder() {
            return instance.getContainBorder();
        }

        @Override
        public boolean getContainLabel() {
            return instance.getContainLabel();
        }

        @Override
        public boolean getContainShadow() {
            return instance.getContainShadow();
        }

        @Override
        public int getDefaultWidth() {
            return instance.getDefaultWidth();
        }

        @Override
        public float getDegree() {
            return instance.getDegree();
        }

        @Override
        public boolean getFlip() {
            return instance.getFlip();
        }

        @Override
        public String getFontPath() {
            return instance.getFontPath();
        }

        @Override
        public ByteString getFontPathBytes() {
            return instance.getFontPathBytes();
        }

        @Override
        public boolean getIsInited() {
            return instance.getIsInited();
        }

        @Override
        public boolean getIsShowBorder() {
            return instance.getIsShowBorder();
        }

        @Override
        public int getLabelAlpha() {
            return instance.getLabelAlpha();
        }

        @Override
        public int getLabelBackgroundType() {
            return instance.getLabelBackgroundType();
        }

        @Override
        public int getLabelColor() {
            return instance.getLabelColor();
        }

        @Override
        public PRectF getLabelRect() {
            return instance.getLabelRect();
        }

        @Override
        public int getLayerId() {
            return instance.getLayerId();
        }

        @Override
        public float getLineSpacingSize() {
            return instance.getLineSpacingSize();
        }

        @Override
        public float getScaleOrigin() {
            return instance.getScaleOrigin();
        }

        @Override
        public int getShadowColor() {
            return instance.getShadowColor();
        }

        @Override
        public float getShadowSize() {
            return instance.getShadowSize();
        }

        @Override
        public float getShadowX() {
            return instance.getShadowX();
        }

        @Override
        public float getShadowY() {
            return instance.getShadowY();
        }

        @Override
        public int getTextAlpha() {
            return instance.getTextAlpha();
        }

        @Override
        public int getTextBorderColor() {
            return instance.getTextBorderColor();
        }

        @Override
        public float getTextBorderSize() {
            return instance.getTextBorderSize();
        }

        @Override
        public int getTextColor() {
            return instance.getTextColor();
        }

        @Override
        public int getTextOrientation() {
            return instance.getTextOrientation();
        }

        @Override
        public float getTextSize() {
            return instance.getTextSize();
        }

        @Override
        public float getTextSpacingSize() {
            return instance.getTextSpacingSize();
        }

        @Override
        public float getTranslateX() {
            return instance.getTranslateX();
        }

        @Override
        public float getTranslateY() {
            return instance.getTranslateY();
        }

        @Override
        public float getViewHeight() {
            return instance.getViewHeight();
        }

        @Override
        public float getViewWidth() {
            return instance.getViewWidth();
        }

        @Override
        public boolean hasLabelRect() {
            return instance.hasLabelRect();
        }

        public Builder mergeLabelRect(PRectF pRectF) {
            copyOnWrite();
            PTextElement.mergeLabelRectOf(instance, pRectF);
            return this;
        }

        public Builder setAdjustSize(int value) {
            copyOnWrite();
            PTextElement.setAdjustSizeOf(instance, value);
            return this;
        }

        public Builder setAlignType(String value) {
            copyOnWrite();
            PTextElement.setAlignTypeOf(instance, value);
            return this;
        }

        public Builder setAlignTypeBytes(ByteString byteString) {
            copyOnWrite();
            PTextElement.setAlignTypeBytesOf(instance, byteString);
            return this;
        }

        public Builder setContainBorder(boolean value) {
            copyOnWrite();
            PTextElement.setContainBorderOf(instance, value);
            return this;
        }

        public Builder setContainLabel(boolean value) {
            copyOnWrite();
            PTextElement.setContainLabelOf(instance, value);
            return this;
        }

        public Builder setContainShadow(boolean value) {
            copyOnWrite();
            PTextElement.setContainShadowOf(instance, value);
            return this;
        }

        public Builder setDefaultWidth(int value) {
            copyOnWrite();
            PTextElement.setDefaultWidthOf(instance, value);
            return this;
        }

        public Builder setDegree(float value) {
            copyOnWrite();
            PTextElement.setDegreeOf(instance, value);
            return this;
        }

        public Builder setFlip(boolean value) {
            copyOnWrite();
            PTextElement.setFlipOf(instance, value);
            return this;
        }

        public Builder setFontPath(String value) {
            copyOnWrite();
            PTextElement.setFontPathOf(instance, value);
            return this;
        }

        public Builder setFontPathBytes(ByteString byteString) {
            copyOnWrite();
            PTextElement.setFontPathBytesOf(instance, byteString);
            return this;
        }

        public Builder setIsInited(boolean value) {
            copyOnWrite();
            PTextElement.setIsInitedOf(instance, value);
            return this;
        }

        public Builder setIsShowBorder(boolean value) {
            copyOnWrite();
            PTextElement.setIsShowBorderOf(instance, value);
            return this;
        }

        public Builder setLabelAlpha(int value) {
            copyOnWrite();
            PTextElement.setLabelAlphaOf(instance, value);
            return this;
        }

        public Builder setLabelBackgroundType(int value) {
            copyOnWrite();
            PTextElement.setLabelBackgroundTypeOf(instance, value);
            return this;
        }

        public Builder setLabelColor(int value) {
            copyOnWrite();
            PTextElement.setLabelColorOf(instance, value);
            return this;
        }

        public Builder setLabelRect(PRectF pRectF) {
            copyOnWrite();
            PTextElement.setLabelRectOf(instance, pRectF);
            return this;
        }

        public Builder setLayerId(int value) {
            copyOnWrite();
            PTextElement.setLayerIdOf(instance, value);
            return this;
        }

        public Builder setLineSpacingSize(float value) {
            copyOnWrite();
            PTextElement.setLineSpacingSizeOf(instance, value);
            return this;
        }

        public Builder setScaleOrigin(float value) {
            copyOnWrite();
            PTextElement.setScaleOriginOf(instance, value);
            return this;
        }

        public Builder setShadowColor(int value) {
            copyOnWrite();
            PTextElement.setShadowColorOf(instance, value);
            return this;
        }

        public Builder setShadowSize(float value) {
            copyOnWrite();
            PTextElement.setShadowSizeOf(instance, value);
            return this;
        }

        public Builder setShadowX(float value) {
            copyOnWrite();
            PTextElement.setShadowXOf(instance, value);
            return this;
        }

        public Builder setShadowY(float value) {
            copyOnWrite();
            PTextElement.setShadowYOf(instance, value);
            return this;
        }

        public Builder setTextAlpha(int value) {
            copyOnWrite();
            PTextElement.setTextAlphaOf(instance, value);
            return this;
        }

        public Builder setTextBorderColor(int value) {
            copyOnWrite();
            PTextElement.setTextBorderColorOf(instance, value);
            return this;
        }

        public Builder setTextBorderSize(float value) {
            copyOnWrite();
            PTextElement.setTextBorderSizeOf(instance, value);
            return this;
        }

        public Builder setTextColor(int value) {
            copyOnWrite();
            PTextElement.setTextColorOf(instance, value);
            return this;
        }

        public Builder setTextOrientation(int value) {
            copyOnWrite();
            PTextElement.setTextOrientationOf(instance, value);
            return this;
        }

        public Builder setTextSize(float value) {
            copyOnWrite();
            PTextElement.setTextSizeOf(instance, value);
            return this;
        }

        public Builder setTextSpacingSize(float value) {
            copyOnWrite();
            PTextElement.setTextSpacingSizeOf(instance, value);
            return this;
        }

        public Builder setTranslateX(float value) {
            copyOnWrite();
            PTextElement.setTranslateXOf(instance, value);
            return this;
        }

        public Builder setTranslateY(float value) {
            copyOnWrite();
            PTextElement.setTranslateYOf(instance, value);
            return this;
        }

        public Builder setViewHeight(float value) {
            copyOnWrite();
            PTextElement.setViewHeightOf(instance, value);
            return this;
        }

        public Builder setViewWidth(float value) {
            copyOnWrite();
            PTextElement.setViewWidthOf(instance, value);
            return this;
        }

        private Builder() {
            super(PTextElement.getDefaultInstanceForBuilder());
        }

        public Builder setLabelRect(PRectF.Builder builder) {
            copyOnWrite();
            PTextElement.setLabelRectOf(instance, builder.build());
            return this;
        }
    }

    public static PTextElement getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }
}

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

    public static void clearAdjustSize2(PTextElement pTextElement) {
        pTextElement.clearAdjustSize();
    }

    public static void clearAlignType2(PTextElement pTextElement) {
        pTextElement.clearAlignType();
    }

    public static void clearContainBorder2(PTextElement pTextElement) {
        pTextElement.clearContainBorder();
    }

    public static void clearContainLabel2(PTextElement pTextElement) {
        pTextElement.clearContainLabel();
    }

    public static void clearContainShadow2(PTextElement pTextElement) {
        pTextElement.clearContainShadow();
    }

    public static void clearDefaultWidth2(PTextElement pTextElement) {
        pTextElement.clearDefaultWidth();
    }

    public static void clearDegree2(PTextElement pTextElement) {
        pTextElement.clearDegree();
    }

    public static void clearFlip2(PTextElement pTextElement) {
        pTextElement.clearFlip();
    }

    public static void clearFontPath2(PTextElement pTextElement) {
        pTextElement.clearFontPath();
    }

    public static void clearIsInited2(PTextElement pTextElement) {
        pTextElement.clearIsInited();
    }

    public static void clearIsShowBorder2(PTextElement pTextElement) {
        pTextElement.clearIsShowBorder();
    }

    public static void clearLabelAlpha2(PTextElement pTextElement) {
        pTextElement.clearLabelAlpha();
    }

    public static void clearLabelBackgroundType2(PTextElement pTextElement) {
        pTextElement.clearLabelBackgroundType();
    }

    public static void clearLabelColor2(PTextElement pTextElement) {
        pTextElement.clearLabelColor();
    }

    public static void clearLabelRect2(PTextElement pTextElement) {
        pTextElement.clearLabelRect();
    }

    public static void clearLayerId2(PTextElement pTextElement) {
        pTextElement.clearLayerId();
    }

    public static void clearLineSpacingSize2(PTextElement pTextElement) {
        pTextElement.clearLineSpacingSize();
    }

    public static void clearScaleOrigin2(PTextElement pTextElement) {
        pTextElement.clearScaleOrigin();
    }

    public static void clearShadowColor2(PTextElement pTextElement) {
        pTextElement.clearShadowColor();
    }

    public static void clearShadowSize2(PTextElement pTextElement) {
        pTextElement.clearShadowSize();
    }

    public static void clearShadowX2(PTextElement pTextElement) {
        pTextElement.clearShadowX();
    }

    public static void clearShadowY2(PTextElement pTextElement) {
        pTextElement.clearShadowY();
    }

    public static void clearTextAlpha2(PTextElement pTextElement) {
        pTextElement.clearTextAlpha();
    }

    public static void clearTextBorderColor2(PTextElement pTextElement) {
        pTextElement.clearTextBorderColor();
    }

    public static void clearTextBorderSize2(PTextElement pTextElement) {
        pTextElement.clearTextBorderSize();
    }

    public static void clearTextColor2(PTextElement pTextElement) {
        pTextElement.clearTextColor();
    }

    public static void clearTextOrientation2(PTextElement pTextElement) {
        pTextElement.clearTextOrientation();
    }

    public static void clearTextSize2(PTextElement pTextElement) {
        pTextElement.clearTextSize();
    }

    public static void clearTextSpacingSize2(PTextElement pTextElement) {
        pTextElement.clearTextSpacingSize();
    }

    public static void clearTranslateX2(PTextElement pTextElement) {
        pTextElement.clearTranslateX();
    }

    public static void clearTranslateY2(PTextElement pTextElement) {
        pTextElement.clearTranslateY();
    }

    public static void clearViewHeight2(PTextElement pTextElement) {
        pTextElement.clearViewHeight();
    }

    public static void clearViewWidth2(PTextElement pTextElement) {
        pTextElement.clearViewWidth();
    }

    public static void mergeLabelRect2(PTextElement pTextElement, PRectF pRectF) {
        pTextElement.mergeLabelRect(pRectF);
    }

    public static void setAdjustSize2(PTextElement pTextElement, int i) {
        pTextElement.setAdjustSize(i);
    }

    public static void setAlignType2(PTextElement pTextElement, String str) {
        pTextElement.setAlignType(str);
    }

    public static void setAlignTypeBytes2(PTextElement pTextElement, ByteString byteString) {
        pTextElement.setAlignTypeBytes(byteString);
    }

    public static void setContainBorder2(PTextElement pTextElement, boolean z) {
        pTextElement.setContainBorder(z);
    }

    public static void setContainLabel2(PTextElement pTextElement, boolean z) {
        pTextElement.setContainLabel(z);
    }

    public static void setContainShadow2(PTextElement pTextElement, boolean z) {
        pTextElement.setContainShadow(z);
    }

    public static void setDefaultWidth2(PTextElement pTextElement, int i) {
        pTextElement.setDefaultWidth(i);
    }

    public static void setDegree2(PTextElement pTextElement, float f) {
        pTextElement.setDegree(f);
    }

    public static void setFlip2(PTextElement pTextElement, boolean z) {
        pTextElement.setFlip(z);
    }

    public static void setFontPath2(PTextElement pTextElement, String str) {
        pTextElement.setFontPath(str);
    }

    public static void setFontPathBytes2(PTextElement pTextElement, ByteString byteString) {
        pTextElement.setFontPathBytes(byteString);
    }

    public static void setIsInited2(PTextElement pTextElement, boolean z) {
        pTextElement.setIsInited(z);
    }

    public static void setIsShowBorder2(PTextElement pTextElement, boolean z) {
        pTextElement.setIsShowBorder(z);
    }

    public static void setLabelAlpha2(PTextElement pTextElement, int i) {
        pTextElement.setLabelAlpha(i);
    }

    public static void setLabelBackgroundType2(PTextElement pTextElement, int i) {
        pTextElement.setLabelBackgroundType(i);
    }

    public static void setLabelColor2(PTextElement pTextElement, int i) {
        pTextElement.setLabelColor(i);
    }

    public static void setLabelRect2(PTextElement pTextElement, PRectF pRectF) {
        pTextElement.setLabelRect(pRectF);
    }

    public static void setLayerId2(PTextElement pTextElement, int i) {
        pTextElement.setLayerId(i);
    }

    public static void setLineSpacingSize2(PTextElement pTextElement, float f) {
        pTextElement.setLineSpacingSize(f);
    }

    public static void setScaleOrigin2(PTextElement pTextElement, float f) {
        pTextElement.setScaleOrigin(f);
    }

    public static void setShadowColor2(PTextElement pTextElement, int i) {
        pTextElement.setShadowColor(i);
    }

    public static void setShadowSize2(PTextElement pTextElement, float f) {
        pTextElement.setShadowSize(f);
    }

    public static void setShadowX2(PTextElement pTextElement, float f) {
        pTextElement.setShadowX(f);
    }

    public static void setShadowY2(PTextElement pTextElement, float f) {
        pTextElement.setShadowY(f);
    }

    public static void setTextAlpha2(PTextElement pTextElement, int i) {
        pTextElement.setTextAlpha(i);
    }

    public static void setTextBorderColor2(PTextElement pTextElement, int i) {
        pTextElement.setTextBorderColor(i);
    }

    public static void setTextBorderSize2(PTextElement pTextElement, float f) {
        pTextElement.setTextBorderSize(f);
    }

    public static void setTextColor2(PTextElement pTextElement, int i) {
        pTextElement.setTextColor(i);
    }

    public static void setTextOrientation2(PTextElement pTextElement, int i) {
        pTextElement.setTextOrientation(i);
    }

    public static void setTextSize2(PTextElement pTextElement, float f) {
        pTextElement.setTextSize(f);
    }

    public static void setTextSpacingSize2(PTextElement pTextElement, float f) {
        pTextElement.setTextSpacingSize(f);
    }

    public static void setTranslateX2(PTextElement pTextElement, float f) {
        pTextElement.setTranslateX(f);
    }

    public static void setTranslateY2(PTextElement pTextElement, float f) {
        pTextElement.setTranslateY(f);
    }

    public static void setViewHeight2(PTextElement pTextElement, float f) {
        pTextElement.setViewHeight(f);
    }

    public static void setViewWidth2(PTextElement pTextElement, float f) {
        pTextElement.setViewWidth(f);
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

    private void setAdjustSize(int i) {
        this.adjustSize_ = i;
    }

    private void setAlignType(String str) {
        str.getClass();
        this.alignType_ = str;
    }

    private void setAlignTypeBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.alignType_ = byteString.toStringUtf8();
    }

    private void setContainBorder(boolean z) {
        this.containBorder_ = z;
    }

    private void setContainLabel(boolean z) {
        this.containLabel_ = z;
    }

    private void setContainShadow(boolean z) {
        this.containShadow_ = z;
    }

    private void setDefaultWidth(int i) {
        this.defaultWidth_ = i;
    }

    private void setDegree(float f) {
        this.degree_ = f;
    }

    private void setFlip(boolean z) {
        this.flip_ = z;
    }

    private void setFontPath(String str) {
        str.getClass();
        this.fontPath_ = str;
    }

    private void setFontPathBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.fontPath_ = byteString.toStringUtf8();
    }

    private void setIsInited(boolean z) {
        this.isInited_ = z;
    }

    private void setIsShowBorder(boolean z) {
        this.isShowBorder_ = z;
    }

    private void setLabelAlpha(int i) {
        this.labelAlpha_ = i;
    }

    private void setLabelBackgroundType(int i) {
        this.labelBackgroundType_ = i;
    }

    private void setLabelColor(int i) {
        this.labelColor_ = i;
    }

    private void setLabelRect(PRectF pRectF) {
        pRectF.getClass();
        this.labelRect_ = pRectF;
    }

    private void setLayerId(int i) {
        this.layerId_ = i;
    }

    private void setLineSpacingSize(float f) {
        this.lineSpacingSize_ = f;
    }

    private void setScaleOrigin(float f) {
        this.scaleOrigin_ = f;
    }

    private void setShadowColor(int i) {
        this.shadowColor_ = i;
    }

    private void setShadowSize(float f) {
        this.shadowSize_ = f;
    }

    private void setShadowX(float f) {
        this.shadowX_ = f;
    }

    private void setShadowY(float f) {
        this.shadowY_ = f;
    }

    private void setTextAlpha(int i) {
        this.textAlpha_ = i;
    }

    private void setTextBorderColor(int i) {
        this.textBorderColor_ = i;
    }

    private void setTextBorderSize(float f) {
        this.textBorderSize_ = f;
    }

    private void setTextColor(int i) {
        this.textColor_ = i;
    }

    private void setTextOrientation(int i) {
        this.textOrientation_ = i;
    }

    private void setTextSize(float f) {
        this.textSize_ = f;
    }

    private void setTextSpacingSize(float f) {
        this.textSpacingSize_ = f;
    }

    private void setTranslateX(float f) {
        this.translateX_ = f;
    }

    private void setTranslateY(float f) {
        this.translateY_ = f;
    }

    private void setViewHeight(float f) {
        this.viewHeight_ = f;
    }

    private void setViewWidth(float f) {
        this.viewWidth_ = f;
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
            PTextElement.clearAdjustSize2(instance);
            return this;
        }

        public Builder clearAlignType() {
            copyOnWrite();
            PTextElement.clearAlignType2(instance);
            return this;
        }

        public Builder clearContainBorder() {
            copyOnWrite();
            PTextElement.clearContainBorder2(instance);
            return this;
        }

        public Builder clearContainLabel() {
            copyOnWrite();
            PTextElement.clearContainLabel2(instance);
            return this;
        }

        public Builder clearContainShadow() {
            copyOnWrite();
            PTextElement.clearContainShadow2(instance);
            return this;
        }

        public Builder clearDefaultWidth() {
            copyOnWrite();
            PTextElement.clearDefaultWidth2(instance);
            return this;
        }

        public Builder clearDegree() {
            copyOnWrite();
            PTextElement.clearDegree2(instance);
            return this;
        }

        public Builder clearFlip() {
            copyOnWrite();
            PTextElement.clearFlip2(instance);
            return this;
        }

        public Builder clearFontPath() {
            copyOnWrite();
            PTextElement.clearFontPath2(instance);
            return this;
        }

        public Builder clearIsInited() {
            copyOnWrite();
            PTextElement.clearIsInited2(instance);
            return this;
        }

        public Builder clearIsShowBorder() {
            copyOnWrite();
            PTextElement.clearIsShowBorder2(instance);
            return this;
        }

        public Builder clearLabelAlpha() {
            copyOnWrite();
            PTextElement.clearLabelAlpha2(instance);
            return this;
        }

        public Builder clearLabelBackgroundType() {
            copyOnWrite();
            PTextElement.clearLabelBackgroundType2(instance);
            return this;
        }

        public Builder clearLabelColor() {
            copyOnWrite();
            PTextElement.clearLabelColor2(instance);
            return this;
        }

        public Builder clearLabelRect() {
            copyOnWrite();
            PTextElement.clearLabelRect2(instance);
            return this;
        }

        public Builder clearLayerId() {
            copyOnWrite();
            PTextElement.clearLayerId2(instance);
            return this;
        }

        public Builder clearLineSpacingSize() {
            copyOnWrite();
            PTextElement.clearLineSpacingSize2(instance);
            return this;
        }

        public Builder clearScaleOrigin() {
            copyOnWrite();
            PTextElement.clearScaleOrigin2(instance);
            return this;
        }

        public Builder clearShadowColor() {
            copyOnWrite();
            PTextElement.clearShadowColor2(instance);
            return this;
        }

        public Builder clearShadowSize() {
            copyOnWrite();
            PTextElement.clearShadowSize2(instance);
            return this;
        }

        public Builder clearShadowX() {
            copyOnWrite();
            PTextElement.clearShadowX2(instance);
            return this;
        }

        public Builder clearShadowY() {
            copyOnWrite();
            PTextElement.clearShadowY2(instance);
            return this;
        }

        public Builder clearTextAlpha() {
            copyOnWrite();
            PTextElement.clearTextAlpha2(instance);
            return this;
        }

        public Builder clearTextBorderColor() {
            copyOnWrite();
            PTextElement.clearTextBorderColor2(instance);
            return this;
        }

        public Builder clearTextBorderSize() {
            copyOnWrite();
            PTextElement.clearTextBorderSize2(instance);
            return this;
        }

        public Builder clearTextColor() {
            copyOnWrite();
            PTextElement.clearTextColor2(instance);
            return this;
        }

        public Builder clearTextOrientation() {
            copyOnWrite();
            PTextElement.clearTextOrientation2(instance);
            return this;
        }

        public Builder clearTextSize() {
            copyOnWrite();
            PTextElement.clearTextSize2(instance);
            return this;
        }

        public Builder clearTextSpacingSize() {
            copyOnWrite();
            PTextElement.clearTextSpacingSize2(instance);
            return this;
        }

        public Builder clearTranslateX() {
            copyOnWrite();
            PTextElement.clearTranslateX2(instance);
            return this;
        }

        public Builder clearTranslateY() {
            copyOnWrite();
            PTextElement.clearTranslateY2(instance);
            return this;
        }

        public Builder clearViewHeight() {
            copyOnWrite();
            PTextElement.clearViewHeight2(instance);
            return this;
        }

        public Builder clearViewWidth() {
            copyOnWrite();
            PTextElement.clearViewWidth2(instance);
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
            PTextElement.mergeLabelRect2(instance, pRectF);
            return this;
        }

        public Builder setAdjustSize(int i) {
            copyOnWrite();
            PTextElement.setAdjustSize2(instance, i);
            return this;
        }

        public Builder setAlignType(String str) {
            copyOnWrite();
            PTextElement.setAlignType2(instance, str);
            return this;
        }

        public Builder setAlignTypeBytes(ByteString byteString) {
            copyOnWrite();
            PTextElement.setAlignTypeBytes2(instance, byteString);
            return this;
        }

        public Builder setContainBorder(boolean z) {
            copyOnWrite();
            PTextElement.setContainBorder2(instance, z);
            return this;
        }

        public Builder setContainLabel(boolean z) {
            copyOnWrite();
            PTextElement.setContainLabel2(instance, z);
            return this;
        }

        public Builder setContainShadow(boolean z) {
            copyOnWrite();
            PTextElement.setContainShadow2(instance, z);
            return this;
        }

        public Builder setDefaultWidth(int i) {
            copyOnWrite();
            PTextElement.setDefaultWidth2(instance, i);
            return this;
        }

        public Builder setDegree(float f) {
            copyOnWrite();
            PTextElement.setDegree2(instance, f);
            return this;
        }

        public Builder setFlip(boolean z) {
            copyOnWrite();
            PTextElement.setFlip2(instance, z);
            return this;
        }

        public Builder setFontPath(String str) {
            copyOnWrite();
            PTextElement.setFontPath2(instance, str);
            return this;
        }

        public Builder setFontPathBytes(ByteString byteString) {
            copyOnWrite();
            PTextElement.setFontPathBytes2(instance, byteString);
            return this;
        }

        public Builder setIsInited(boolean z) {
            copyOnWrite();
            PTextElement.setIsInited2(instance, z);
            return this;
        }

        public Builder setIsShowBorder(boolean z) {
            copyOnWrite();
            PTextElement.setIsShowBorder2(instance, z);
            return this;
        }

        public Builder setLabelAlpha(int i) {
            copyOnWrite();
            PTextElement.setLabelAlpha2(instance, i);
            return this;
        }

        public Builder setLabelBackgroundType(int i) {
            copyOnWrite();
            PTextElement.setLabelBackgroundType2(instance, i);
            return this;
        }

        public Builder setLabelColor(int i) {
            copyOnWrite();
            PTextElement.setLabelColor2(instance, i);
            return this;
        }

        public Builder setLabelRect(PRectF pRectF) {
            copyOnWrite();
            PTextElement.setLabelRect2(instance, pRectF);
            return this;
        }

        public Builder setLayerId(int i) {
            copyOnWrite();
            PTextElement.setLayerId2(instance, i);
            return this;
        }

        public Builder setLineSpacingSize(float f) {
            copyOnWrite();
            PTextElement.setLineSpacingSize2(instance, f);
            return this;
        }

        public Builder setScaleOrigin(float f) {
            copyOnWrite();
            PTextElement.setScaleOrigin2(instance, f);
            return this;
        }

        public Builder setShadowColor(int i) {
            copyOnWrite();
            PTextElement.setShadowColor2(instance, i);
            return this;
        }

        public Builder setShadowSize(float f) {
            copyOnWrite();
            PTextElement.setShadowSize2(instance, f);
            return this;
        }

        public Builder setShadowX(float f) {
            copyOnWrite();
            PTextElement.setShadowX2(instance, f);
            return this;
        }

        public Builder setShadowY(float f) {
            copyOnWrite();
            PTextElement.setShadowY2(instance, f);
            return this;
        }

        public Builder setTextAlpha(int i) {
            copyOnWrite();
            PTextElement.setTextAlpha2(instance, i);
            return this;
        }

        public Builder setTextBorderColor(int i) {
            copyOnWrite();
            PTextElement.setTextBorderColor2(instance, i);
            return this;
        }

        public Builder setTextBorderSize(float f) {
            copyOnWrite();
            PTextElement.setTextBorderSize2(instance, f);
            return this;
        }

        public Builder setTextColor(int i) {
            copyOnWrite();
            PTextElement.setTextColor2(instance, i);
            return this;
        }

        public Builder setTextOrientation(int i) {
            copyOnWrite();
            PTextElement.setTextOrientation2(instance, i);
            return this;
        }

        public Builder setTextSize(float f) {
            copyOnWrite();
            PTextElement.setTextSize2(instance, f);
            return this;
        }

        public Builder setTextSpacingSize(float f) {
            copyOnWrite();
            PTextElement.setTextSpacingSize2(instance, f);
            return this;
        }

        public Builder setTranslateX(float f) {
            copyOnWrite();
            PTextElement.setTranslateX2(instance, f);
            return this;
        }

        public Builder setTranslateY(float f) {
            copyOnWrite();
            PTextElement.setTranslateY2(instance, f);
            return this;
        }

        public Builder setViewHeight(float f) {
            copyOnWrite();
            PTextElement.setViewHeight2(instance, f);
            return this;
        }

        public Builder setViewWidth(float f) {
            copyOnWrite();
            PTextElement.setViewWidth2(instance, f);
            return this;
        }

        private Builder() {
            super(PTextElement.getDefaultInstanceForBuilder());
        }

        public Builder setLabelRect(PRectF.Builder builder) {
            copyOnWrite();
            PTextElement.setLabelRect2(instance, builder.build());
            return this;
        }
    }

    public static PTextElement getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }
}

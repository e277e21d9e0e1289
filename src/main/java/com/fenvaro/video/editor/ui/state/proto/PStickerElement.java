package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PStickerElement extends GeneratedMessageLite<PStickerElement, PStickerElement.Builder> implements PStickerElementOrBuilder {
    public static final int DEGREE_FIELD_NUMBER = 6;
    public static final int FLIP_FIELD_NUMBER = 9;
    public static final int ISINITED_FIELD_NUMBER = 10;
    public static final int ISSHOWBORDER_FIELD_NUMBER = 8;
    public static final int LAYERID_FIELD_NUMBER = 7;
    private static volatile Parser<PStickerElement> PARSER = null;
    public static final int SCALEORIGIN_FIELD_NUMBER = 3;
    public static final int TRANSLATEX_FIELD_NUMBER = 1;
    public static final int TRANSLATEY_FIELD_NUMBER = 2;
    public static final int VIEWHEIGHT_FIELD_NUMBER = 5;
    public static final int VIEWWIDTH_FIELD_NUMBER = 4;
    private static final PStickerElement
            DEFAULT_INSTANCE = new PStickerElement();
    private float degree_;
    private boolean flip_;
    private boolean isInited_;
    private boolean isShowBorder_;
    private int layerId_;
    private float scaleOrigin_;
    private float translateX_;
    private float translateY_;
    private float viewHeight_;
    private float viewWidth_;

    public static final class Builder extends GeneratedMessageLite.Builder<PStickerElement, Builder> implements PStickerElementOrBuilder {
        private Builder() {
            super(PStickerElement.defaultInstance());
        }

        public Builder clearDegree() {
            copyOnWrite();
            PStickerElement.clearDegreeOf(instance);
            return this;
        }

        public Builder clearFlip() {
            copyOnWrite();
            PStickerElement.clearFlipOf(instance);
            return this;
        }

        public Builder clearIsInited() {
            copyOnWrite();
            PStickerElement.clearIsInitedOf(instance);
            return this;
        }

        public Builder clearIsShowBorder() {
            copyOnWrite();
            PStickerElement.clearIsShowBorderOf(instance);
            return this;
        }

        public Builder clearLayerId() {
            copyOnWrite();
            PStickerElement.clearLayerIdOf(instance);
            return this;
        }

        public Builder clearScaleOrigin() {
            copyOnWrite();
            PStickerElement.clearScaleOriginOf(instance);
            return this;
        }

        public Builder clearTranslateX() {
            copyOnWrite();
            PStickerElement.clearTranslateXOf(instance);
            return this;
        }

        public Builder clearTranslateY() {
            copyOnWrite();
            PStickerElement.clearTranslateYOf(instance);
            return this;
        }

        public Builder clearViewHeight() {
            copyOnWrite();
            PStickerElement.clearViewHeightOf(instance);
            return this;
        }

        public Builder clearViewWidth() {
            copyOnWrite();
            PStickerElement.clearViewWidthOf(instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
        public float getDegree() {
            return instance.getDegree();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
        public boolean getFlip() {
            return instance.getFlip();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
        public boolean getIsInited() {
            return instance.getIsInited();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
        public boolean getIsShowBorder() {
            return instance.getIsShowBorder();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
        public int getLayerId() {
            return instance.getLayerId();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
        public float getScaleOrigin() {
            return instance.getScaleOrigin();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
        public float getTranslateX() {
            return instance.getTranslateX();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
        public float getTranslateY() {
            return instance.getTranslateY();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
        public float getViewHeight() {
            return instance.getViewHeight();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
        public float getViewWidth() {
            return instance.getViewWidth();
        }

        public Builder setDegree(float value) {
            copyOnWrite();
            PStickerElement.setDegreeOf(instance, value);
            return this;
        }

        public Builder setFlip(boolean value) {
            copyOnWrite();
            PStickerElement.setFlipOf(instance, value);
            return this;
        }

        public Builder setIsInited(boolean value) {
            copyOnWrite();
            PStickerElement.setIsInitedOf(instance, value);
            return this;
        }

        public Builder setIsShowBorder(boolean value) {
            copyOnWrite();
            PStickerElement.setIsShowBorderOf(instance, value);
            return this;
        }

        public Builder setLayerId(int value) {
            copyOnWrite();
            PStickerElement.setLayerIdOf(instance, value);
            return this;
        }

        public Builder setScaleOrigin(float value) {
            copyOnWrite();
            PStickerElement.setScaleOriginOf(instance, value);
            return this;
        }

        public Builder setTranslateX(float value) {
            copyOnWrite();
            PStickerElement.setTranslateXOf(instance, value);
            return this;
        }

        public Builder setTranslateY(float value) {
            copyOnWrite();
            PStickerElement.setTranslateYOf(instance, value);
            return this;
        }

        public Builder setViewHeight(float value) {
            copyOnWrite();
            PStickerElement.setViewHeightOf(instance, value);
            return this;
        }

        public Builder setViewWidth(float value) {
            copyOnWrite();
            PStickerElement.setViewWidthOf(instance, value);
            return this;
        }

    }

    static {
        GeneratedMessageLite.registerDefaultInstance(PStickerElement.class, DEFAULT_INSTANCE);
    }

    private PStickerElement() {
    }

    private static void clearDegreeOf(PStickerElement instance) {
        instance.clearDegree();
    }

    private static void clearFlipOf(PStickerElement instance) {
        instance.clearFlip();
    }

    private static void clearIsInitedOf(PStickerElement instance) {
        instance.clearIsInited();
    }

    private void clearDegree() {
        this.degree_ = 0.0f;
    }

    private void clearFlip() {
        this.flip_ = false;
    }

    private void clearIsInited() {
        this.isInited_ = false;
    }

    private void clearIsShowBorder() {
        this.isShowBorder_ = false;
    }

    private void clearLayerId() {
        this.layerId_ = 0;
    }

    private void clearScaleOrigin() {
        this.scaleOrigin_ = 0.0f;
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

    private static void clearIsShowBorderOf(PStickerElement instance) {
        instance.clearIsShowBorder();
    }

    private static void clearLayerIdOf(PStickerElement instance) {
        instance.clearLayerId();
    }

    private static void clearScaleOriginOf(PStickerElement instance) {
        instance.clearScaleOrigin();
    }

    private static void clearTranslateXOf(PStickerElement instance) {
        instance.clearTranslateX();
    }

    public static PStickerElement getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static void clearTranslateYOf(PStickerElement instance) {
        instance.clearTranslateY();
    }

    private static void clearViewHeightOf(PStickerElement instance) {
        instance.clearViewHeight();
    }

    private static void clearViewWidthOf(PStickerElement instance) {
        instance.clearViewWidth();
    }

    private static void setDegreeOf(PStickerElement instance, float value) {
        instance.setDegree(value);
    }

    private static void setFlipOf(PStickerElement instance, boolean value) {
        instance.setFlip(value);
    }

    private static void setIsInitedOf(PStickerElement instance, boolean value) {
        instance.setIsInited(value);
    }

    private static void setIsShowBorderOf(PStickerElement instance, boolean value) {
        instance.setIsShowBorder(value);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    private static void setLayerIdOf(PStickerElement instance, int value) {
        instance.setLayerId(value);
    }

    private static void setScaleOriginOf(PStickerElement instance, float value) {
        instance.setScaleOrigin(value);
    }

    public static PStickerElement parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PStickerElement parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<PStickerElement> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private static void setTranslateXOf(PStickerElement instance, float value) {
        instance.setTranslateX(value);
    }

    private static void setTranslateYOf(PStickerElement instance, float value) {
        instance.setTranslateY(value);
    }

    private static void setViewHeightOf(PStickerElement instance, float value) {
        instance.setViewHeight(value);
    }

    private void setDegree(float value) {
        this.degree_ = value;
    }

    private void setFlip(boolean value) {
        this.flip_ = value;
    }

    private void setIsInited(boolean value) {
        this.isInited_ = value;
    }

    private void setIsShowBorder(boolean value) {
        this.isShowBorder_ = value;
    }

    private void setLayerId(int value) {
        this.layerId_ = value;
    }

    private void setScaleOrigin(float value) {
        this.scaleOrigin_ = value;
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

    private static void setViewWidthOf(PStickerElement instance, float value) {
        instance.setViewWidth(value);
    }

    public static PStickerElement defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PStickerElement();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"translateX_", "translateY_", "scaleOrigin_", "viewWidth_", "viewHeight_", "degree_", "layerId_", "isShowBorder_", "flip_", "isInited_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\u0001\u0002\u0001\u0003\u0001\u0004\u0001\u0005\u0001\u0006\u0001\u0007\u0004\b\u0007\t\u0007\n\u0007", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PStickerElement> parser = PARSER;
                if (parser == null) {
                    synchronized (PStickerElement.class) {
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

    @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
    public float getDegree() {
        return this.degree_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
    public boolean getFlip() {
        return this.flip_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
    public boolean getIsInited() {
        return this.isInited_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
    public boolean getIsShowBorder() {
        return this.isShowBorder_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
    public int getLayerId() {
        return this.layerId_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
    public float getScaleOrigin() {
        return this.scaleOrigin_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
    public float getTranslateX() {
        return this.translateX_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
    public float getTranslateY() {
        return this.translateY_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
    public float getViewHeight() {
        return this.viewHeight_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PStickerElementOrBuilder
    public float getViewWidth() {
        return this.viewWidth_;
    }

    public static Builder newBuilder(PStickerElement prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PStickerElement parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PStickerElement parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PStickerElement parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PStickerElement parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PStickerElement parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PStickerElement parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PStickerElement parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PStickerElement parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PStickerElement parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PStickerElement parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}

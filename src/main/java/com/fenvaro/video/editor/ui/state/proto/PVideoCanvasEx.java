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

public final class PVideoCanvasEx extends GeneratedMessageLite<PVideoCanvasEx, PVideoCanvasEx.Builder> implements PVideoCanvasExOrBuilder {
    public static final int FLIPHORIZONTAL_FIELD_NUMBER = 5;
    public static final int FLIPVERTICAL_FIELD_NUMBER = 4;
    public static final int KEY_FIELD_NUMBER = 1;
    private static volatile Parser<PVideoCanvasEx> PARSER = null;
    public static final int ROTATE_FIELD_NUMBER = 3;
    public static final int SCALE_FIELD_NUMBER = 2;
    public static final int SIDEMODE_FIELD_NUMBER = 6;
    public static final int TRANX_FIELD_NUMBER = 7;
    public static final int TRANY_FIELD_NUMBER = 8;
    private static final PVideoCanvasEx DEFAULT_INSTANCE = new PVideoCanvasEx();
    private boolean flipHorizontal_;
    private boolean flipVertical_;
    private int rotate_;
    private float scale_;
    private int sideMode_;
    private float tranX_;
    private float tranY_;
    private String key_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(PVideoCanvasEx.class, DEFAULT_INSTANCE);
    }

    private PVideoCanvasEx() {
    }

    public static PVideoCanvasEx getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public boolean getFlipHorizontal() {
        return this.flipHorizontal_;
    }

    public static void resetFlipHorizontal(PVideoCanvasEx pVideoCanvasEx) {
        pVideoCanvasEx.clearFlipHorizontal();
    }

    private void setFlipHorizontal(boolean value) {
        this.flipHorizontal_ = value;
    }

    private void clearFlipHorizontal() {
        this.flipHorizontal_ = false;
    }

    public boolean getFlipVertical() {
        return this.flipVertical_;
    }

    public static void resetFlipVertical(PVideoCanvasEx pVideoCanvasEx) {
        pVideoCanvasEx.clearFlipVertical();
    }

    private void setFlipVertical(boolean value) {
        this.flipVertical_ = value;
    }

    private void clearFlipVertical() {
        this.flipVertical_ = false;
    }

    public String getKey() {
        return this.key_;
    }

    public ByteString getKeyBytes() {
        return ByteString.copyFromUtf8(this.key_);
    }

    public static void resetKey(PVideoCanvasEx pVideoCanvasEx) {
        pVideoCanvasEx.clearKey();
    }

    private void setKey(String value) {
        value.getClass();
        this.key_ = value;
    }

    private void setKeyBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.key_ = byteString.toStringUtf8();
    }

    private void clearKey() {
        this.key_ = getDefaultInstance().getKey();
    }

    public int getRotate() {
        return this.rotate_;
    }

    public static void resetRotate(PVideoCanvasEx pVideoCanvasEx) {
        pVideoCanvasEx.clearRotate();
    }

    private void setRotate(int value) {
        this.rotate_ = value;
    }

    private void clearRotate() {
        this.rotate_ = 0;
    }

    public float getScale() {
        return this.scale_;
    }

    public static void resetScale(PVideoCanvasEx pVideoCanvasEx) {
        pVideoCanvasEx.clearScale();
    }

    private void setScale(float value) {
        this.scale_ = value;
    }

    private void clearScale() {
        this.scale_ = 0.0f;
    }

    public int getSideMode() {
        return this.sideMode_;
    }

    public static void resetSideMode(PVideoCanvasEx pVideoCanvasEx) {
        pVideoCanvasEx.clearSideMode();
    }

    private void setSideMode(int value) {
        this.sideMode_ = value;
    }

    private void clearSideMode() {
        this.sideMode_ = 0;
    }

    public float getTranX() {
        return this.tranX_;
    }

    public static void resetTranX(PVideoCanvasEx pVideoCanvasEx) {
        pVideoCanvasEx.clearTranX();
    }

    private void setTranX(float value) {
        this.tranX_ = value;
    }

    private void clearTranX() {
        this.tranX_ = 0.0f;
    }

    public float getTranY() {
        return this.tranY_;
    }

    public static void resetTranY(PVideoCanvasEx pVideoCanvasEx) {
        pVideoCanvasEx.clearTranY();
    }

    private void setTranY(float value) {
        this.tranY_ = value;
    }

    private void clearTranY() {
        this.tranY_ = 0.0f;
    }

    public static PVideoCanvasEx parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PVideoCanvasEx, Builder> implements PVideoCanvasExOrBuilder {

        private Builder() {
            super(PVideoCanvasEx.DEFAULT_INSTANCE);
        }

        @Override
        public boolean getFlipHorizontal() {
            return this.instance.getFlipHorizontal();
        }

        public Builder setFlipHorizontal(boolean value) {
            copyOnWrite();
            PVideoCanvasEx.applyFlipHorizontal(this.instance, value);
            return this;
        }

        public Builder clearFlipHorizontal() {
            copyOnWrite();
            PVideoCanvasEx.resetFlipHorizontal(this.instance);
            return this;
        }

        @Override
        public boolean getFlipVertical() {
            return this.instance.getFlipVertical();
        }

        public Builder setFlipVertical(boolean value) {
            copyOnWrite();
            PVideoCanvasEx.applyFlipVertical(this.instance, value);
            return this;
        }

        public Builder clearFlipVertical() {
            copyOnWrite();
            PVideoCanvasEx.resetFlipVertical(this.instance);
            return this;
        }

        @Override
        public String getKey() {
            return this.instance.getKey();
        }

        @Override
        public ByteString getKeyBytes() {
            return this.instance.getKeyBytes();
        }

        public Builder setKey(String value) {
            copyOnWrite();
            PVideoCanvasEx.applyKey(this.instance, value);
            return this;
        }

        public Builder setKeyBytes(ByteString byteString) {
            copyOnWrite();
            PVideoCanvasEx.applyKeyBytes(this.instance, byteString);
            return this;
        }

        public Builder clearKey() {
            copyOnWrite();
            PVideoCanvasEx.resetKey(this.instance);
            return this;
        }

        @Override
        public int getRotate() {
            return this.instance.getRotate();
        }

        public Builder setRotate(int value) {
            copyOnWrite();
            PVideoCanvasEx.applyRotate(this.instance, value);
            return this;
        }

        public Builder clearRotate() {
            copyOnWrite();
            PVideoCanvasEx.resetRotate(this.instance);
            return this;
        }

        @Override
        public float getScale() {
            return this.instance.getScale();
        }

        public Builder setScale(float value) {
            copyOnWrite();
            PVideoCanvasEx.applyScale(this.instance, value);
            return this;
        }

        public Builder clearScale() {
            copyOnWrite();
            PVideoCanvasEx.resetScale(this.instance);
            return this;
        }

        @Override
        public int getSideMode() {
            return this.instance.getSideMode();
        }

        public Builder setSideMode(int value) {
            copyOnWrite();
            PVideoCanvasEx.applySideMode(this.instance, value);
            return this;
        }

        public Builder clearSideMode() {
            copyOnWrite();
            PVideoCanvasEx.resetSideMode(this.instance);
            return this;
        }

        @Override
        public float getTranX() {
            return this.instance.getTranX();
        }

        public Builder setTranX(float value) {
            copyOnWrite();
            PVideoCanvasEx.applyTranX(this.instance, value);
            return this;
        }

        public Builder clearTranX() {
            copyOnWrite();
            PVideoCanvasEx.resetTranX(this.instance);
            return this;
        }

        @Override
        public float getTranY() {
            return this.instance.getTranY();
        }

        public Builder setTranY(float value) {
            copyOnWrite();
            PVideoCanvasEx.applyTranY(this.instance, value);
            return this;
        }

        public Builder clearTranY() {
            copyOnWrite();
            PVideoCanvasEx.resetTranY(this.instance);
            return this;
        }
    }

    public static void applyFlipHorizontal(PVideoCanvasEx pVideoCanvasEx, boolean value) {
        pVideoCanvasEx.setFlipHorizontal(value);
    }

    public static void applyFlipVertical(PVideoCanvasEx pVideoCanvasEx, boolean value) {
        pVideoCanvasEx.setFlipVertical(value);
    }

    public static void applyKey(PVideoCanvasEx pVideoCanvasEx, String value) {
        pVideoCanvasEx.setKey(value);
    }

    public static void applyKeyBytes(PVideoCanvasEx pVideoCanvasEx, ByteString byteString) {
        pVideoCanvasEx.setKeyBytes(byteString);
    }

    public static void applyRotate(PVideoCanvasEx pVideoCanvasEx, int value) {
        pVideoCanvasEx.setRotate(value);
    }

    public static void applyScale(PVideoCanvasEx pVideoCanvasEx, float value) {
        pVideoCanvasEx.setScale(value);
    }

    public static void applySideMode(PVideoCanvasEx pVideoCanvasEx, int value) {
        pVideoCanvasEx.setSideMode(value);
    }

    public static void applyTranX(PVideoCanvasEx pVideoCanvasEx, float value) {
        pVideoCanvasEx.setTranX(value);
    }

    public static void applyTranY(PVideoCanvasEx pVideoCanvasEx, float value) {
        pVideoCanvasEx.setTranY(value);
    }

    public static PVideoCanvasEx defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PVideoCanvasEx parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PVideoCanvasEx parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PVideoCanvasEx parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PVideoCanvasEx parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PVideoCanvasEx parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static PVideoCanvasEx parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static PVideoCanvasEx parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PVideoCanvasEx parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PVideoCanvasEx parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PVideoCanvasEx parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static PVideoCanvasEx parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PVideoCanvasEx pVideoCanvasEx) {
        return DEFAULT_INSTANCE.createBuilder(pVideoCanvasEx);
    }

    public static Parser<PVideoCanvasEx> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PVideoCanvasEx();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0208\u0002\u0001\u0003\u0004\u0004\u0007\u0005\u0007\u0006\u0004\u0007\u0001\b\u0001", new Object[]{"key_", "scale_", "rotate_", "flipVertical_", "flipHorizontal_", "sideMode_", "tranX_", "tranY_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PVideoCanvasEx> parser = PARSER;
                if (parser == null) {
                    synchronized (PVideoCanvasEx.class) {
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
}

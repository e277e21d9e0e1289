package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PVideoFilter extends GeneratedMessageLite<PVideoFilter, PVideoFilter.Builder> implements PVideoFilterOrBuilder {
    public static final int INTENSITY_FIELD_NUMBER = 3;
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int LUTFILENAME_FIELD_NUMBER = 2;
    private static final PVideoFilter DEFAULT_INSTANCE;
    private static volatile Parser<PVideoFilter> PARSER;
    private float intensity_;
    private String key_ = "";
    private String lutFileName_ = "";

    private PVideoFilter() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PVideoFilter, Builder> implements PVideoFilterOrBuilder {

        private Builder() {
            super(PVideoFilter.defaultInstance());
        }

        @Override
        public String getKey() {
            return instance.getKey();
        }

        @Override
        public ByteString getKeyBytes() {
            return instance.getKeyBytes();
        }

        public Builder setKey(String value) {
            copyOnWrite();
            PVideoFilter.setKeyOf(instance, value);
            return this;
        }

        public Builder setKeyBytes(ByteString value) {
            copyOnWrite();
            PVideoFilter.setKeyBytesOf(instance, value);
            return this;
        }

        @Override
        public String getLutFileName() {
            return instance.getLutFileName();
        }

        @Override
        public ByteString getLutFileNameBytes() {
            return instance.getLutFileNameBytes();
        }

        public Builder setLutFileName(String value) {
            copyOnWrite();
            PVideoFilter.setLutFileNameOf(instance, value);
            return this;
        }

        public Builder setLutFileNameBytes(ByteString value) {
            copyOnWrite();
            PVideoFilter.setLutFileNameBytesOf(instance, value);
            return this;
        }

        @Override
        public float getIntensity() {
            return instance.getIntensity();
        }

        public Builder setIntensity(float value) {
            copyOnWrite();
            PVideoFilter.setIntensityOf(instance, value);
            return this;
        }

        public Builder clearIntensity() {
            copyOnWrite();
            PVideoFilter.clearIntensityOf(instance);
            return this;
        }

        public Builder clearKey() {
            copyOnWrite();
            PVideoFilter.clearKeyOf(instance);
            return this;
        }

        public Builder clearLutFileName() {
            copyOnWrite();
            PVideoFilter.clearLutFileNameOf(instance);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PVideoFilter();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"key_", "lutFileName_", "intensity_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0001", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PVideoFilter> parser = PARSER;
                if (parser == null) {
                    synchronized (PVideoFilter.class) {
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
    public String getKey() {
        return this.key_;
    }

    @Override
    public ByteString getKeyBytes() {
        return ByteString.copyFromUtf8(this.key_);
    }

    @Override
    public String getLutFileName() {
        return this.lutFileName_;
    }

    @Override
    public ByteString getLutFileNameBytes() {
        return ByteString.copyFromUtf8(this.lutFileName_);
    }

    @Override
    public float getIntensity() {
        return this.intensity_;
    }

    private void setIntensity(float value) {
        this.intensity_ = value;
    }

    private void clearIntensity() {
        this.intensity_ = 0.0f;
    }

    private void setKey(String value) {
        value.getClass();
        this.key_ = value;
    }

    private void setKeyBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.key_ = value.toStringUtf8();
    }

    private void setLutFileName(String value) {
        value.getClass();
        this.lutFileName_ = value;
    }

    private void setLutFileNameBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.lutFileName_ = value.toStringUtf8();
    }

    private void clearKey() {
        this.key_ = getDefaultInstance().getKey();
    }

    private void clearLutFileName() {
        this.lutFileName_ = getDefaultInstance().getLutFileName();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PVideoFilter pVideoFilter) {
        return DEFAULT_INSTANCE.createBuilder(pVideoFilter);
    }

    public static PVideoFilter defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PVideoFilter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PVideoFilter parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static PVideoFilter parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PVideoFilter parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PVideoFilter parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PVideoFilter parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static PVideoFilter parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static PVideoFilter parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PVideoFilter parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PVideoFilter parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PVideoFilter parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PVideoFilter parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PVideoFilter parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Parser<PVideoFilter> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private static void setKeyOf(PVideoFilter filter, String value) {
        filter.setKey(value);
    }

    private static void setKeyBytesOf(PVideoFilter filter, ByteString value) {
        filter.setKeyBytes(value);
    }

    private static void setLutFileNameOf(PVideoFilter filter, String value) {
        filter.setLutFileName(value);
    }

    private static void setLutFileNameBytesOf(PVideoFilter filter, ByteString value) {
        filter.setLutFileNameBytes(value);
    }

    private static void setIntensityOf(PVideoFilter filter, float value) {
        filter.setIntensity(value);
    }

    private static void clearIntensityOf(PVideoFilter filter) {
        filter.clearIntensity();
    }

    private static void clearKeyOf(PVideoFilter filter) {
        filter.clearKey();
    }

    private static void clearLutFileNameOf(PVideoFilter filter) {
        filter.clearLutFileName();
    }

    static {
        PVideoFilter pVideoFilter = new PVideoFilter();
        DEFAULT_INSTANCE = pVideoFilter;
        GeneratedMessageLite.registerDefaultInstance(PVideoFilter.class, pVideoFilter);
    }
}

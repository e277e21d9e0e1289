package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PVideoSpeed extends GeneratedMessageLite<PVideoSpeed, PVideoSpeed.Builder> implements PVideoSpeedOrBuilder {
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int SPEED_FIELD_NUMBER = 2;
    private static final PVideoSpeed DEFAULT_INSTANCE = new PVideoSpeed();
    private static volatile Parser<PVideoSpeed> PARSER;
    private String key_ = "";
    private float speed_;

    private PVideoSpeed() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PVideoSpeed, Builder> implements PVideoSpeedOrBuilder {

        private Builder() {
            super(PVideoSpeed.defaultInstance());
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
            PVideoSpeed.setKeyOf(instance, value);
            return this;
        }

        public Builder setKeyBytes(ByteString value) {
            copyOnWrite();
            PVideoSpeed.setKeyBytesOf(instance, value);
            return this;
        }

        @Override
        public float getSpeed() {
            return instance.getSpeed();
        }

        public Builder setSpeed(float value) {
            copyOnWrite();
            PVideoSpeed.setSpeedOf(instance, value);
            return this;
        }

        public Builder clearKey() {
            copyOnWrite();
            PVideoSpeed.clearKeyOf(instance);
            return this;
        }

        public Builder clearSpeed() {
            copyOnWrite();
            PVideoSpeed.clearSpeedOf(instance);
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PVideoSpeed();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"key_", "speed_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0001", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PVideoSpeed> parser = PARSER;
                if (parser == null) {
                    synchronized (PVideoSpeed.class) {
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
    public float getSpeed() {
        return this.speed_;
    }

    private void setSpeed(float value) {
        this.speed_ = value;
    }

    private void clearSpeed() {
        this.speed_ = 0.0f;
    }

    private void setKey(String value) {
        value.getClass();
        this.key_ = value;
    }

    private void setKeyBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.key_ = value.toStringUtf8();
    }

    private void clearKey() {
        this.key_ = getDefaultInstance().getKey();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PVideoSpeed pVideoSpeed) {
        return DEFAULT_INSTANCE.createBuilder(pVideoSpeed);
    }

    public static PVideoSpeed defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PVideoSpeed getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PVideoSpeed parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static PVideoSpeed parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PVideoSpeed parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PVideoSpeed parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PVideoSpeed parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static PVideoSpeed parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static PVideoSpeed parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PVideoSpeed parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PVideoSpeed parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PVideoSpeed parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PVideoSpeed parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PVideoSpeed parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Parser<PVideoSpeed> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private static void setKeyOf(PVideoSpeed speed, String value) {
        speed.setKey(value);
    }

    private static void setKeyBytesOf(PVideoSpeed speed, ByteString value) {
        speed.setKeyBytes(value);
    }

    private static void setSpeedOf(PVideoSpeed speed, float value) {
        speed.setSpeed(value);
    }

    private static void clearKeyOf(PVideoSpeed speed) {
        speed.clearKey();
    }

    private static void clearSpeedOf(PVideoSpeed speed) {
        speed.clearSpeed();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(PVideoSpeed.class, DEFAULT_INSTANCE);
    }
}

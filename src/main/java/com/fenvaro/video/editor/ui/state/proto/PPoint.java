package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PPoint extends
        GeneratedMessageLite<PPoint, PPoint.Builder> implements
        PPointOrBuilder {
    private PPoint() {
    }

    public static final int X_FIELD_NUMBER = 1;
    private float x_;

    /**
     * <code>float x = 1;</code>
     */
    @Override
    public float getX() {
        return x_;
    }

    /**
     * <code>float x = 1;</code>
     */
    private void setX(float value) {

        x_ = value;
    }

    /**
     * <code>float x = 1;</code>
     */
    private void clearX() {

        x_ = 0F;
    }

    public static final int Y_FIELD_NUMBER = 2;
    private float y_;

    /**
     * <code>float y = 2;</code>
     */
    @Override
    public float getY() {
        return y_;
    }

    /**
     * <code>float y = 2;</code>
     */
    private void setY(float value) {

        y_ = value;
    }

    /**
     * <code>float y = 2;</code>
     */
    private void clearY() {

        y_ = 0F;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PPoint();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "x_",
                        "y_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0001" +
                                "\u0002\u0001";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PPoint> parser = PARSER;
                if (parser == null) {
                    synchronized (PPoint.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PPoint>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PPoint, Builder> implements
            PPointOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>float x = 1;</code>
         */
        @Override
        public float getX() {
            return instance.getX();
        }

        /**
         * <code>float x = 1;</code>
         */
        public Builder setX(float value) {
            copyOnWrite();
            instance.setX(value);
            return this;
        }

        /**
         * <code>float x = 1;</code>
         */
        public Builder clearX() {
            copyOnWrite();
            instance.clearX();
            return this;
        }

        /**
         * <code>float y = 2;</code>
         */
        @Override
        public float getY() {
            return instance.getY();
        }

        /**
         * <code>float y = 2;</code>
         */
        public Builder setY(float value) {
            copyOnWrite();
            instance.setY(value);
            return this;
        }

        /**
         * <code>float y = 2;</code>
         */
        public Builder clearY() {
            copyOnWrite();
            instance.clearY();
            return this;
        }
    }


    public static PPoint parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PPoint parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PPoint parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PPoint parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PPoint parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PPoint parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PPoint parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PPoint parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PPoint parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PPoint parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PPoint parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PPoint parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PPoint prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }


    public static PPoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final PPoint DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new PPoint();
        GeneratedMessageLite.registerDefaultInstance(
                PPoint.class, DEFAULT_INSTANCE);
    }

    public static PPoint defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PPoint> PARSER;

    public static com.google.protobuf.Parser<PPoint> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }


}

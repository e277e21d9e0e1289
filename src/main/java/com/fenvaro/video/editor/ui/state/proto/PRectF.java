package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PRectF extends
        GeneratedMessageLite<PRectF, PRectF.Builder> implements
        PRectFOrBuilder {
    private PRectF() {
    }

    public static final int L_FIELD_NUMBER = 1;
    private float l_;

    /**
     * <code>float l = 1;</code>
     */
    @Override
    public float getL() {
        return l_;
    }

    /**
     * <code>float l = 1;</code>
     */
    private void setL(float value) {

        l_ = value;
    }

    /**
     * <code>float l = 1;</code>
     */
    private void clearL() {

        l_ = 0F;
    }

    public static final int T_FIELD_NUMBER = 2;
    private float t_;

    /**
     * <code>float t = 2;</code>
     */
    @Override
    public float getT() {
        return t_;
    }

    /**
     * <code>float t = 2;</code>
     */
    private void setT(float value) {

        t_ = value;
    }

    /**
     * <code>float t = 2;</code>
     */
    private void clearT() {

        t_ = 0F;
    }

    public static final int R_FIELD_NUMBER = 3;
    private float r_;

    /**
     * <code>float r = 3;</code>
     */
    @Override
    public float getR() {
        return r_;
    }

    /**
     * <code>float r = 3;</code>
     */
    private void setR(float value) {

        r_ = value;
    }

    /**
     * <code>float r = 3;</code>
     */
    private void clearR() {

        r_ = 0F;
    }

    public static final int B_FIELD_NUMBER = 4;
    private float b_;

    /**
     * <code>float b = 4;</code>
     */
    @Override
    public float getB() {
        return b_;
    }

    /**
     * <code>float b = 4;</code>
     */
    private void setB(float value) {

        b_ = value;
    }

    /**
     * <code>float b = 4;</code>
     */
    private void clearB() {

        b_ = 0F;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PRectF();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "l_",
                        "t_",
                        "r_",
                        "b_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0001" +
                                "\u0002\u0001\u0003\u0001\u0004\u0001";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PRectF> parser = PARSER;
                if (parser == null) {
                    synchronized (PRectF.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PRectF>(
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
                    PRectF, Builder> implements
            PRectFOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>float l = 1;</code>
         */
        @Override
        public float getL() {
            return instance.getL();
        }

        /**
         * <code>float l = 1;</code>
         */
        public Builder setL(float value) {
            copyOnWrite();
            instance.setL(value);
            return this;
        }

        /**
         * <code>float l = 1;</code>
         */
        public Builder clearL() {
            copyOnWrite();
            instance.clearL();
            return this;
        }

        /**
         * <code>float t = 2;</code>
         */
        @Override
        public float getT() {
            return instance.getT();
        }

        /**
         * <code>float t = 2;</code>
         */
        public Builder setT(float value) {
            copyOnWrite();
            instance.setT(value);
            return this;
        }

        /**
         * <code>float t = 2;</code>
         */
        public Builder clearT() {
            copyOnWrite();
            instance.clearT();
            return this;
        }

        /**
         * <code>float r = 3;</code>
         */
        @Override
        public float getR() {
            return instance.getR();
        }

        /**
         * <code>float r = 3;</code>
         */
        public Builder setR(float value) {
            copyOnWrite();
            instance.setR(value);
            return this;
        }

        /**
         * <code>float r = 3;</code>
         */
        public Builder clearR() {
            copyOnWrite();
            instance.clearR();
            return this;
        }

        /**
         * <code>float b = 4;</code>
         */
        @Override
        public float getB() {
            return instance.getB();
        }

        /**
         * <code>float b = 4;</code>
         */
        public Builder setB(float value) {
            copyOnWrite();
            instance.setB(value);
            return this;
        }

        /**
         * <code>float b = 4;</code>
         */
        public Builder clearB() {
            copyOnWrite();
            instance.clearB();
            return this;
        }
    }


    public static PRectF parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PRectF parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PRectF parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PRectF parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PRectF parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PRectF parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PRectF parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PRectF parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PRectF parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PRectF parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PRectF parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PRectF parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PRectF prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }


    public static PRectF getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final PRectF DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new PRectF();
        GeneratedMessageLite.registerDefaultInstance(
                PRectF.class, DEFAULT_INSTANCE);
    }

    public static PRectF defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PRectF> PARSER;

    public static com.google.protobuf.Parser<PRectF> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }


}

package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PMatrix extends GeneratedMessageLite<com.fenvaro.video.editor.ui.state.proto.PMatrix, com.fenvaro.video.editor.ui.state.proto.PMatrix.Builder> implements com.fenvaro.video.editor.ui.state.proto.PMatrixOrBuilder {

    public static final int VALUE0_FIELD_NUMBER = 1;
    public static final int VALUE1_FIELD_NUMBER = 2;
    public static final int VALUE2_FIELD_NUMBER = 3;
    public static final int VALUE3_FIELD_NUMBER = 4;
    public static final int VALUE4_FIELD_NUMBER = 5;
    public static final int VALUE5_FIELD_NUMBER = 6;
    public static final int VALUE6_FIELD_NUMBER = 7;
    public static final int VALUE7_FIELD_NUMBER = 8;
    public static final int VALUE8_FIELD_NUMBER = 9;

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix.Builder newBuilder(com.fenvaro.video.editor.ui.state.proto.PMatrix prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<com.fenvaro.video.editor.ui.state.proto.PMatrix> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private float value0_;

    private float value1_;

    private float value2_;

    private float value3_;

    private float value4_;

    private float value5_;

    private float value6_;

    private float value7_;

    private float value8_;

    private PMatrix() {
    }

    @Override
    public float getValue0() {
        return value0_;
    }

    private void setValue0(float value) {

        value0_ = value;
    }

    private void clearValue0() {

        value0_ = 0F;
    }

    @Override
    public float getValue1() {
        return value1_;
    }

    private void setValue1(float value) {

        value1_ = value;
    }

    private void clearValue1() {

        value1_ = 0F;
    }

    @Override
    public float getValue2() {
        return value2_;
    }

    private void setValue2(float value) {

        value2_ = value;
    }

    private void clearValue2() {

        value2_ = 0F;
    }

    @Override
    public float getValue3() {
        return value3_;
    }

    private void setValue3(float value) {

        value3_ = value;
    }

    private void clearValue3() {

        value3_ = 0F;
    }

    @Override
    public float getValue4() {
        return value4_;
    }

    private void setValue4(float value) {

        value4_ = value;
    }

    private void clearValue4() {

        value4_ = 0F;
    }

    @Override
    public float getValue5() {
        return value5_;
    }

    private void setValue5(float value) {

        value5_ = value;
    }

    private void clearValue5() {

        value5_ = 0F;
    }

    @Override
    public float getValue6() {
        return value6_;
    }

    private void setValue6(float value) {

        value6_ = value;
    }

    private void clearValue6() {

        value6_ = 0F;
    }

    @Override
    public float getValue7() {
        return value7_;
    }

    private void setValue7(float value) {

        value7_ = value;
    }

    private void clearValue7() {

        value7_ = 0F;
    }

    @Override
    public float getValue8() {
        return value8_;
    }

    private void setValue8(float value) {

        value8_ = value;
    }

    private void clearValue8() {

        value8_ = 0F;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.fenvaro.video.editor.ui.state.proto.PMatrix();
            }
            case NEW_BUILDER: {
                return new com.fenvaro.video.editor.ui.state.proto.PMatrix.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects =
                        new Object[]{
                                "value0_",
                                "value1_",
                                "value2_",
                                "value3_",
                                "value4_",
                                "value5_",
                                "value6_",
                                "value7_",
                                "value8_",
                        };
                String info =
                        "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0001\u0002\u0001\u0003" +
                                "\u0001\u0004\u0001\u0005\u0001\u0006\u0001\u0007\u0001\b\u0001\t\u0001";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }

            case GET_PARSER: {
                Parser<com.fenvaro.video.editor.ui.state.proto.PMatrix> parser = PARSER;
                if (parser == null) {
                    synchronized (com.fenvaro.video.editor.ui.state.proto.PMatrix.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<com.fenvaro.video.editor.ui.state.proto.PMatrix>(DEFAULT_INSTANCE);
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

    private static final com.fenvaro.video.editor.ui.state.proto.PMatrix DEFAULT_INSTANCE;

    static {
        PMatrix defaultInstance = new PMatrix();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(com.fenvaro.video.editor.ui.state.proto.PMatrix.class, defaultInstance);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PMatrix getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<com.fenvaro.video.editor.ui.state.proto.PMatrix> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<com.fenvaro.video.editor.ui.state.proto.PMatrix, com.fenvaro.video.editor.ui.state.proto.PMatrix.Builder> implements
            com.fenvaro.video.editor.ui.state.proto.PMatrixOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public float getValue0() {
            return instance.getValue0();
        }

        public Builder setValue0(float value) {
            copyOnWrite();
            instance.setValue0(value);
            return this;
        }

        public Builder clearValue0() {
            copyOnWrite();
            instance.clearValue0();
            return this;
        }

        @Override
        public float getValue1() {
            return instance.getValue1();
        }

        public Builder setValue1(float value) {
            copyOnWrite();
            instance.setValue1(value);
            return this;
        }

        public Builder clearValue1() {
            copyOnWrite();
            instance.clearValue1();
            return this;
        }

        @Override
        public float getValue2() {
            return instance.getValue2();
        }

        public Builder setValue2(float value) {
            copyOnWrite();
            instance.setValue2(value);
            return this;
        }

        public Builder clearValue2() {
            copyOnWrite();
            instance.clearValue2();
            return this;
        }

        @Override
        public float getValue3() {
            return instance.getValue3();
        }

        public Builder setValue3(float value) {
            copyOnWrite();
            instance.setValue3(value);
            return this;
        }

        public Builder clearValue3() {
            copyOnWrite();
            instance.clearValue3();
            return this;
        }

        @Override
        public float getValue4() {
            return instance.getValue4();
        }

        public Builder setValue4(float value) {
            copyOnWrite();
            instance.setValue4(value);
            return this;
        }

        public Builder clearValue4() {
            copyOnWrite();
            instance.clearValue4();
            return this;
        }

        @Override
        public float getValue5() {
            return instance.getValue5();
        }

        public Builder setValue5(float value) {
            copyOnWrite();
            instance.setValue5(value);
            return this;
        }

        public Builder clearValue5() {
            copyOnWrite();
            instance.clearValue5();
            return this;
        }

        @Override
        public float getValue6() {
            return instance.getValue6();
        }

        public Builder setValue6(float value) {
            copyOnWrite();
            instance.setValue6(value);
            return this;
        }

        public Builder clearValue6() {
            copyOnWrite();
            instance.clearValue6();
            return this;
        }

        @Override
        public float getValue7() {
            return instance.getValue7();
        }

        public Builder setValue7(float value) {
            copyOnWrite();
            instance.setValue7(value);
            return this;
        }

        public Builder clearValue7() {
            copyOnWrite();
            instance.clearValue7();
            return this;
        }

        @Override
        public float getValue8() {
            return instance.getValue8();
        }

        public Builder setValue8(float value) {
            copyOnWrite();
            instance.setValue8(value);
            return this;
        }

        public Builder clearValue8() {
            copyOnWrite();
            instance.clearValue8();
            return this;
        }
    }

}

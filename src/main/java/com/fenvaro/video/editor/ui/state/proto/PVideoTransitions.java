package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * A clip's transition: its key, type and duration, as PVideoTransitionsKt builds it.
 */
public final class PVideoTransitions extends GeneratedMessageLite<PVideoTransitions, PVideoTransitions.Builder>
        implements PVideoTransitionsOrBuilder {
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int TRANSTYPE_FIELD_NUMBER = 2;
    public static final int DURATION_FIELD_NUMBER = 3;
    private static final PVideoTransitions DEFAULT_INSTANCE = new PVideoTransitions();
    private static volatile Parser<PVideoTransitions> PARSER;
    private String key_ = "";
    private String transType_ = "";
    private long duration_;

    static {
        GeneratedMessageLite.registerDefaultInstance(PVideoTransitions.class, DEFAULT_INSTANCE);
    }

    private PVideoTransitions() {
    }

    @Override
    public String getKey() {
        return key_;
    }

    private void setKey(String value) {
        value.getClass();
        key_ = value;
    }

    private void clearKey() {
        key_ = getDefaultInstance().getKey();
    }

    @Override
    public String getTransType() {
        return transType_;
    }

    private void setTransType(String value) {
        value.getClass();
        transType_ = value;
    }

    private void clearTransType() {
        transType_ = getDefaultInstance().getTransType();
    }

    @Override
    public long getDuration() {
        return duration_;
    }

    private void setDuration(long value) {
        duration_ = value;
    }

    private void clearDuration() {
        duration_ = 0L;
    }

    public static PVideoTransitions parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVideoTransitions parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PVideoTransitions prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PVideoTransitions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PVideoTransitions> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PVideoTransitions();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"key_", "transType_", "duration_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0002", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PVideoTransitions> parser = PARSER;
                if (parser == null) {
                    synchronized (PVideoTransitions.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<PVideoTransitions, Builder>
            implements PVideoTransitionsOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getKey() {
            return instance.getKey();
        }

        public Builder setKey(String value) {
            copyOnWrite();
            instance.setKey(value);
            return this;
        }

        public Builder clearKey() {
            copyOnWrite();
            instance.clearKey();
            return this;
        }

        @Override
        public String getTransType() {
            return instance.getTransType();
        }

        public Builder setTransType(String value) {
            copyOnWrite();
            instance.setTransType(value);
            return this;
        }

        public Builder clearTransType() {
            copyOnWrite();
            instance.clearTransType();
            return this;
        }

        @Override
        public long getDuration() {
            return instance.getDuration();
        }

        public Builder setDuration(long value) {
            copyOnWrite();
            instance.setDuration(value);
            return this;
        }

        public Builder clearDuration() {
            copyOnWrite();
            instance.clearDuration();
            return this;
        }
    }
}

package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;

public final class PVideoText extends
        GeneratedMessageLite<PVideoText, PVideoText.Builder> implements
        PVideoTextOrBuilder {
    private PVideoText() {
        key_ = "";
        text_ = "";
    }

    private int bitField0_;
    private PTextElement layerElement_;
    public static final int LAYERELEMENT_FIELD_NUMBER = 8;

    @Override
    public boolean hasLayerElement() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public PTextElement getLayerElement() {
        return layerElement_ == null ? PTextElement.getDefaultInstance() : layerElement_;
    }

    private void setLayerElement(PTextElement value) {
        value.getClass();
        layerElement_ = value;
        bitField0_ |= 0x00000001;
    }

    private void mergeLayerElement(PTextElement value) {
        value.getClass();
        if (layerElement_ != null &&
                layerElement_ != PTextElement.getDefaultInstance()) {
            layerElement_ =
                    PTextElement.newBuilder(layerElement_).mergeFrom(value).buildPartial();
        } else {
            layerElement_ = value;
        }
        bitField0_ |= 0x00000001;
    }

    private void clearLayerElement() {
        layerElement_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int KEY_FIELD_NUMBER = 1;
    private String key_;

    /**
     * <code>string key = 1;</code>
     * @return The key.
     */
    @Override
    public java.lang.String getKey() {
        return key_;
    }
    /**
     * <code>string key = 1;</code>
     * @return The bytes for key.
     */
    @Override
    public com.google.protobuf.ByteString
    getKeyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(key_);
    }
    /**
     * <code>string key = 1;</code>
     * @param value The key to set.
     */
    private void setKey(
            java.lang.String value) {
        value.getClass();
        key_ = value;
    }
    /**
     * <code>string key = 1;</code>
     */
    private void clearKey() {

        key_ = getDefaultInstance().getKey();
    }
    /**
     * <code>string key = 1;</code>
     * @param value The bytes for key to set.
     */
    private void setKeyBytes(
            com.google.protobuf.ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        key_ = value.toStringUtf8();

    }

    public static final int PARAMPOS_FIELD_NUMBER = 2;
    private int paramPos_;
    /**
     * <code>int32 paramPos = 2;</code>
     * @return The paramPos.
     */
    @Override
    public int getParamPos() {
        return paramPos_;
    }
    /**
     * <code>int32 paramPos = 2;</code>
     * @param value The paramPos to set.
     */
    private void setParamPos(int value) {

        paramPos_ = value;
    }
    /**
     * <code>int32 paramPos = 2;</code>
     */
    private void clearParamPos() {

        paramPos_ = 0;
    }

    public static final int LAYERSTARTUS_FIELD_NUMBER = 3;
    private long layerStartUs_;
    /**
     * <code>int64 layerStartUs = 3;</code>
     * @return The layerStartUs.
     */
    @Override
    public long getLayerStartUs() {
        return layerStartUs_;
    }
    /**
     * <code>int64 layerStartUs = 3;</code>
     * @param value The layerStartUs to set.
     */
    private void setLayerStartUs(long value) {

        layerStartUs_ = value;
    }
    /**
     * <code>int64 layerStartUs = 3;</code>
     */
    private void clearLayerStartUs() {

        layerStartUs_ = 0L;
    }

    public static final int LAYERENDUS_FIELD_NUMBER = 4;
    private long layerEndUs_;
    /**
     * <code>int64 layerEndUs = 4;</code>
     * @return The layerEndUs.
     */
    @Override
    public long getLayerEndUs() {
        return layerEndUs_;
    }
    /**
     * <code>int64 layerEndUs = 4;</code>
     * @param value The layerEndUs to set.
     */
    private void setLayerEndUs(long value) {

        layerEndUs_ = value;
    }
    /**
     * <code>int64 layerEndUs = 4;</code>
     */
    private void clearLayerEndUs() {

        layerEndUs_ = 0L;
    }

    public static final int TEXT_FIELD_NUMBER = 5;
    private String text_;
    /**
     * <code>string text = 5;</code>
     * @return The text.
     */
    @Override
    public java.lang.String getText() {
        return text_;
    }
    /**
     * <code>string text = 5;</code>
     * @return The bytes for text.
     */
    @Override
    public com.google.protobuf.ByteString
    getTextBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(text_);
    }
    /**
     * <code>string text = 5;</code>
     * @param value The text to set.
     */
    private void setText(
            java.lang.String value) {
        value.getClass();
        text_ = value;
    }
    /**
     * <code>string text = 5;</code>
     */
    private void clearText() {

        text_ = getDefaultInstance().getText();
    }
    /**
     * <code>string text = 5;</code>
     * @param value The bytes for text to set.
     */
    private void setTextBytes(
            com.google.protobuf.ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        text_ = value.toStringUtf8();

    }

    public static final int TIMELINECOLOR_FIELD_NUMBER = 6;
    private int timelineColor_;
    /**
     * <code>int32 timelineColor = 6;</code>
     * @return The timelineColor.
     */
    @Override
    public int getTimelineColor() {
        return timelineColor_;
    }
    /**
     * <code>int32 timelineColor = 6;</code>
     * @param value The timelineColor to set.
     */
    private void setTimelineColor(int value) {

        timelineColor_ = value;
    }
    /**
     * <code>int32 timelineColor = 6;</code>
     */
    private void clearTimelineColor() {

        timelineColor_ = 0;
    }

    public static PVideoText parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PVideoText parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PVideoText parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PVideoText parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PVideoText parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PVideoText parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PVideoText parseFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PVideoText parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PVideoText parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PVideoText parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PVideoText parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PVideoText parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PVideoText prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    PVideoText, Builder> implements
            PVideoTextOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean hasLayerElement() {
            return instance.hasLayerElement();
        }
        @Override
        public PTextElement getLayerElement() {
            return instance.getLayerElement();
        }
        public Builder setLayerElement(PTextElement value) {
            copyOnWrite();
            instance.setLayerElement(value);
            return this;
        }
        public Builder setLayerElement(
                PTextElement.Builder builderForValue) {
            copyOnWrite();
            instance.setLayerElement(builderForValue.build());
            return this;
        }
        public Builder mergeLayerElement(PTextElement value) {
            copyOnWrite();
            instance.mergeLayerElement(value);
            return this;
        }
        public Builder clearLayerElement() {  copyOnWrite();
            instance.clearLayerElement();
            return this;
        }

        /**
         * <code>string key = 1;</code>
         * @return The key.
         */
        @Override
        public java.lang.String getKey() {return instance.getKey();}
        /**
         * <code>string key = 1;</code>
         * @return The bytes for key.
         */
        @Override
        public com.google.protobuf.ByteString
        getKeyBytes() {
            return instance.getKeyBytes();
        }
        /**
         * <code>string key = 1;</code>
         * @param value The key to set.
         */
        public Builder setKey(
                java.lang.String value) {
            copyOnWrite();
            instance.setKey(value);
            return this;
        }
        /**
         * <code>string key = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearKey() {  copyOnWrite();
            instance.clearKey();
            return this;
        }
        /**
         * <code>string key = 1;</code>
         * @param value The bytes for key to set.
         * @return This builder for chaining.
         */
        public Builder setKeyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setKeyBytes(value);
            return this;
        }

        /**
         * <code>int32 paramPos = 2;</code>
         * @return The paramPos.
         */
        @Override
        public int getParamPos() {
            return instance.getParamPos();
        }
        /**
         * <code>int32 paramPos = 2;</code>
         * @param value The paramPos to set.
         * @return This builder for chaining.
         */
        public Builder setParamPos(int value) {
            copyOnWrite();
            instance.setParamPos(value);
            return this;
        }
        /**
         * <code>int32 paramPos = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearParamPos() {  copyOnWrite();
            instance.clearParamPos();
            return this;
        }

        /**
         * <code>int64 layerStartUs = 3;</code>
         * @return The layerStartUs.
         */
        @Override
        public long getLayerStartUs() {
            return instance.getLayerStartUs();
        }
        /**
         * <code>int64 layerStartUs = 3;</code>
         * @param value The layerStartUs to set.
         * @return This builder for chaining.
         */
        public Builder setLayerStartUs(long value) {
            copyOnWrite();
            instance.setLayerStartUs(value);
            return this;
        }
        /**
         * <code>int64 layerStartUs = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearLayerStartUs() {  copyOnWrite();
            instance.clearLayerStartUs();
            return this;
        }

        /**
         * <code>int64 layerEndUs = 4;</code>
         * @return The layerEndUs.
         */
        @Override
        public long getLayerEndUs() {
            return instance.getLayerEndUs();
        }
        /**
         * <code>int64 layerEndUs = 4;</code>
         * @param value The layerEndUs to set.
         * @return This builder for chaining.
         */
        public Builder setLayerEndUs(long value) {
            copyOnWrite();
            instance.setLayerEndUs(value);
            return this;
        }
        /**
         * <code>int64 layerEndUs = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearLayerEndUs() {  copyOnWrite();
            instance.clearLayerEndUs();
            return this;
        }

        /**
         * <code>string text = 5;</code>
         * @return The text.
         */
        @Override
        public java.lang.String getText() {
            return instance.getText();
        }
        /**
         * <code>string text = 5;</code>
         * @return The bytes for text.
         */
        @Override
        public com.google.protobuf.ByteString
        getTextBytes() {
            return instance.getTextBytes();
        }
        /**
         * <code>string text = 5;</code>
         * @param value The text to set.
         */
        public Builder setText(
                java.lang.String value) {
            copyOnWrite();
            instance.setText(value);
            return this;
        }
        /**
         * <code>string text = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearText() {  copyOnWrite();
            instance.clearText();
            return this;
        }
        /**
         * <code>string text = 5;</code>
         * @param value The bytes for text to set.
         * @return This builder for chaining.
         */
        public Builder setTextBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTextBytes(value);
            return this;
        }

        /**
         * <code>int32 timelineColor = 6;</code>
         * @return The timelineColor.
         */
        @Override
        public int getTimelineColor() {
            return instance.getTimelineColor();
        }
        /**
         * <code>int32 timelineColor = 6;</code>
         * @param value The timelineColor to set.
         * @return This builder for chaining.
         */
        public Builder setTimelineColor(int value) {
            copyOnWrite();
            instance.setTimelineColor(value);
            return this;
        }
        /**
         * <code>int32 timelineColor = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearTimelineColor() {  copyOnWrite();
            instance.clearTimelineColor();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PVideoText();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "key_",
                        "paramPos_",
                        "layerStartUs_",
                        "layerEndUs_",
                        "text_",
                        "timelineColor_",
                        "layerElement_",
                };
                String info =
                        "\u0000\u0007\u0000\u0001\u0001\b\u0007\u0000\u0000\u0000\u0001\u0208" +
                                "\u0002\u0004\u0003\u0002\u0004\u0002\u0005\u0208\u0006\u0004\b\u1009\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PVideoText> parser = PARSER;
                if (parser == null) {
                    synchronized (PVideoText.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PVideoText>(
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


    private static final PVideoText DEFAULT_INSTANCE;
    static {
        PVideoText instance = new PVideoText();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(
                PVideoText.class, instance);
    }

    public static PVideoText getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PVideoText> PARSER;

    public static com.google.protobuf.Parser<PVideoText> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

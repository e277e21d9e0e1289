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

public final class PVideoSticker extends GeneratedMessageLite<PVideoSticker, PVideoSticker.Builder> implements PVideoStickerOrBuilder {
    public static final int ISSVG_FIELD_NUMBER = 7;
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int LAYERELEMENT_FIELD_NUMBER = 8;
    public static final int LAYERENDUS_FIELD_NUMBER = 4;
    public static final int LAYERSTARTUS_FIELD_NUMBER = 3;
    public static final int PARAMPOS_FIELD_NUMBER = 2;
    public static final int PATH_FIELD_NUMBER = 5;
    public static final int TIMELINECOLOR_FIELD_NUMBER = 6;
    private static final PVideoSticker DEFAULT_INSTANCE;
    private static volatile Parser<PVideoSticker> PARSER;
    private int bitField0_;
    private boolean isSvg_;
    private PStickerElement layerElement_;
    private long layerEndUs_;
    private long layerStartUs_;
    private int paramPos_;
    private int timelineColor_;
    private String key_ = "";
    private String path_ = "";

    private PVideoSticker() {
    }

    static {
        PVideoSticker pVideoSticker = new PVideoSticker();
        DEFAULT_INSTANCE = pVideoSticker;
        GeneratedMessageLite.registerDefaultInstance(PVideoSticker.class, pVideoSticker);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PVideoSticker, Builder> implements PVideoStickerOrBuilder {

        private Builder() {
            super(PVideoSticker.getSharedDefault());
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
            PVideoSticker.setKeyOf(instance, value);
            return this;
        }

        public Builder setKeyBytes(ByteString value) {
            copyOnWrite();
            PVideoSticker.setKeyBytesOf(instance, value);
            return this;
        }

        public Builder clearKey() {
            copyOnWrite();
            PVideoSticker.resetKey(instance);
            return this;
        }

        @Override
        public int getParamPos() {
            return instance.getParamPos();
        }

        public Builder setParamPos(int value) {
            copyOnWrite();
            PVideoSticker.setParamPosOf(instance, value);
            return this;
        }

        public Builder clearParamPos() {
            copyOnWrite();
            PVideoSticker.resetParamPos(instance);
            return this;
        }

        @Override
        public long getLayerStartUs() {
            return instance.getLayerStartUs();
        }

        public Builder setLayerStartUs(long value) {
            copyOnWrite();
            PVideoSticker.setLayerStartUsOf(instance, value);
            return this;
        }

        public Builder clearLayerStartUs() {
            copyOnWrite();
            PVideoSticker.resetLayerStartUs(instance);
            return this;
        }

        @Override
        public long getLayerEndUs() {
            return instance.getLayerEndUs();
        }

        public Builder setLayerEndUs(long value) {
            copyOnWrite();
            PVideoSticker.setLayerEndUsOf(instance, value);
            return this;
        }

        public Builder clearLayerEndUs() {
            copyOnWrite();
            PVideoSticker.resetLayerEndUs(instance);
            return this;
        }

        @Override
        public String getPath() {
            return instance.getPath();
        }

        @Override
        public ByteString getPathBytes() {
            return instance.getPathBytes();
        }

        public Builder setPath(String value) {
            copyOnWrite();
            PVideoSticker.setPathOf(instance, value);
            return this;
        }

        public Builder setPathBytes(ByteString value) {
            copyOnWrite();
            PVideoSticker.setPathBytesOf(instance, value);
            return this;
        }

        public Builder clearPath() {
            copyOnWrite();
            PVideoSticker.resetPath(instance);
            return this;
        }

        @Override
        public int getTimelineColor() {
            return instance.getTimelineColor();
        }

        public Builder setTimelineColor(int value) {
            copyOnWrite();
            PVideoSticker.setTimelineColorOf(instance, value);
            return this;
        }

        public Builder clearTimelineColor() {
            copyOnWrite();
            PVideoSticker.resetTimelineColor(instance);
            return this;
        }

        @Override
        public boolean getIsSvg() {
            return instance.getIsSvg();
        }

        public Builder setIsSvg(boolean value) {
            copyOnWrite();
            PVideoSticker.setIsSvgOf(instance, value);
            return this;
        }

        public Builder clearIsSvg() {
            copyOnWrite();
            PVideoSticker.resetIsSvg(instance);
            return this;
        }

        @Override
        public boolean hasLayerElement() {
            return instance.hasLayerElement();
        }

        @Override
        public PStickerElement getLayerElement() {
            return instance.getLayerElement();
        }

        public Builder setLayerElement(PStickerElement value) {
            copyOnWrite();
            PVideoSticker.setLayerElementOf(instance, value);
            return this;
        }

        public Builder setLayerElement(PStickerElement.Builder builderForValue) {
            copyOnWrite();
            PVideoSticker.setLayerElementOf(instance, builderForValue.build());
            return this;
        }

        public Builder mergeLayerElement(PStickerElement value) {
            copyOnWrite();
            PVideoSticker.mergeLayerElementOf(instance, value);
            return this;
        }

        public Builder clearLayerElement() {
            copyOnWrite();
            PVideoSticker.resetLayerElement(instance);
            return this;
        }
    }

    public static PVideoSticker getSharedDefault() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public String getKey() {
        return this.key_;
    }

    @Override
    public ByteString getKeyBytes() {
        return ByteString.copyFromUtf8(this.key_);
    }

    private void setKey(String value) {
        value.getClass();
        this.key_ = value;
    }

    private static void setKeyOf(PVideoSticker message, String value) {
        message.setKey(value);
    }

    private void setKeyBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.key_ = value.toStringUtf8();
    }

    private static void setKeyBytesOf(PVideoSticker message, ByteString value) {
        message.setKeyBytes(value);
    }

    private void clearKey() {
        this.key_ = getDefaultInstance().getKey();
    }

    public static void resetKey(PVideoSticker message) {
        message.clearKey();
    }

    @Override
    public int getParamPos() {
        return this.paramPos_;
    }

    private void setParamPos(int value) {
        this.paramPos_ = value;
    }

    private static void setParamPosOf(PVideoSticker message, int value) {
        message.setParamPos(value);
    }

    private void clearParamPos() {
        this.paramPos_ = 0;
    }

    public static void resetParamPos(PVideoSticker message) {
        message.clearParamPos();
    }

    @Override
    public long getLayerStartUs() {
        return this.layerStartUs_;
    }

    private void setLayerStartUs(long value) {
        this.layerStartUs_ = value;
    }

    private static void setLayerStartUsOf(PVideoSticker message, long value) {
        message.setLayerStartUs(value);
    }

    private void clearLayerStartUs() {
        this.layerStartUs_ = 0L;
    }

    public static void resetLayerStartUs(PVideoSticker message) {
        message.clearLayerStartUs();
    }

    @Override
    public long getLayerEndUs() {
        return this.layerEndUs_;
    }

    private void setLayerEndUs(long value) {
        this.layerEndUs_ = value;
    }

    private static void setLayerEndUsOf(PVideoSticker message, long value) {
        message.setLayerEndUs(value);
    }

    private void clearLayerEndUs() {
        this.layerEndUs_ = 0L;
    }

    public static void resetLayerEndUs(PVideoSticker message) {
        message.clearLayerEndUs();
    }

    @Override
    public String getPath() {
        return this.path_;
    }

    @Override
    public ByteString getPathBytes() {
        return ByteString.copyFromUtf8(this.path_);
    }

    private void setPath(String value) {
        value.getClass();
        this.path_ = value;
    }

    private static void setPathOf(PVideoSticker message, String value) {
        message.setPath(value);
    }

    private void setPathBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.path_ = value.toStringUtf8();
    }

    private static void setPathBytesOf(PVideoSticker message, ByteString value) {
        message.setPathBytes(value);
    }

    private void clearPath() {
        this.path_ = getDefaultInstance().getPath();
    }

    public static void resetPath(PVideoSticker message) {
        message.clearPath();
    }

    @Override
    public int getTimelineColor() {
        return this.timelineColor_;
    }

    private void setTimelineColor(int value) {
        this.timelineColor_ = value;
    }

    private static void setTimelineColorOf(PVideoSticker message, int value) {
        message.setTimelineColor(value);
    }

    private void clearTimelineColor() {
        this.timelineColor_ = 0;
    }

    public static void resetTimelineColor(PVideoSticker message) {
        message.clearTimelineColor();
    }

    @Override
    public boolean getIsSvg() {
        return this.isSvg_;
    }

    private void setIsSvg(boolean value) {
        this.isSvg_ = value;
    }

    private static void setIsSvgOf(PVideoSticker message, boolean value) {
        message.setIsSvg(value);
    }

    private void clearIsSvg() {
        this.isSvg_ = false;
    }

    public static void resetIsSvg(PVideoSticker message) {
        message.clearIsSvg();
    }

    @Override
    public boolean hasLayerElement() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public PStickerElement getLayerElement() {
        PStickerElement pStickerElement = this.layerElement_;
        return pStickerElement == null ? PStickerElement.getDefaultInstance() : pStickerElement;
    }

    private void setLayerElement(PStickerElement pStickerElement) {
        pStickerElement.getClass();
        this.layerElement_ = pStickerElement;
        this.bitField0_ |= 1;
    }

    private static void setLayerElementOf(PVideoSticker message, PStickerElement pStickerElement) {
        message.setLayerElement(pStickerElement);
    }

    private void mergeLayerElement(PStickerElement pStickerElement) {
        pStickerElement.getClass();
        PStickerElement current = this.layerElement_;
        if (current != null && current != PStickerElement.getDefaultInstance()) {
            this.layerElement_ = PStickerElement.newBuilder(this.layerElement_).mergeFrom(pStickerElement).buildPartial();
        } else {
            this.layerElement_ = pStickerElement;
        }
        this.bitField0_ |= 1;
    }

    private static void mergeLayerElementOf(PVideoSticker message, PStickerElement pStickerElement) {
        message.mergeLayerElement(pStickerElement);
    }

    private void clearLayerElement() {
        this.layerElement_ = null;
        this.bitField0_ &= -2;
    }

    public static void resetLayerElement(PVideoSticker message) {
        message.clearLayerElement();
    }

    public static PVideoSticker getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PVideoSticker parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVideoSticker parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PVideoSticker parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVideoSticker parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PVideoSticker parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVideoSticker parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PVideoSticker parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PVideoSticker parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PVideoSticker parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PVideoSticker parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PVideoSticker parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PVideoSticker parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<PVideoSticker> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PVideoSticker prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Object result = null;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                result = new PVideoSticker();
                break;
            case NEW_BUILDER:
                result = new Builder();
                break;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[9];
                objects[0] = "bitField0_";
                objects[1] = "key_";
                objects[2] = "paramPos_";
                objects[3] = "layerStartUs_";
                objects[4] = "layerEndUs_";
                objects[5] = "path_";
                objects[6] = "timelineColor_";
                objects[7] = "isSvg_";
                objects[8] = "layerElement_";
                result = GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0001\u0001\b\b\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\u0002\u0004\u0002\u0005\u0208\u0006\u0004\u0007\u0007\b\u1009\u0000", objects);
                break;
            case GET_DEFAULT_INSTANCE:
                result = DEFAULT_INSTANCE;
                break;
            case GET_PARSER:
                Parser defaultInstanceBasedParser = PARSER;
                if (defaultInstanceBasedParser == null) {
                    synchronized (PVideoSticker.class) {
                        Parser parser = PARSER;
                        defaultInstanceBasedParser = parser;
                        if (parser == null) {
                            defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                        }
                    }
                }
                result = defaultInstanceBasedParser;
                break;
            case GET_MEMOIZED_IS_INITIALIZED:
                result = (byte)1;
                break;
            case SET_MEMOIZED_IS_INITIALIZED:
                result = null;
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return result;
    }
}

package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PVideoAudio extends
        GeneratedMessageLite<PVideoAudio, PVideoAudio.Builder> implements
        PVideoAudioOrBuilder {
    private PVideoAudio() {
        key_ = "";
        path_ = "";
    }

    public static final int KEY_FIELD_NUMBER = 1;
    private String key_;

    /**
     * <code>string key = 1;</code>
     *
     * @return The key.
     */
    @Override
    public String getKey() {
        return key_;
    }

    /**
     * <code>string key = 1;</code>
     *
     * @return The bytes for key.
     */
    @Override
    public ByteString
    getKeyBytes() {
        return ByteString.copyFromUtf8(key_);
    }

    /**
     * <code>string key = 1;</code>
     *
     * @param value The key to set.
     */
    private void setKey(
            String value) {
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
     *
     * @param value The bytes for key to set.
     */
    private void setKeyBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        key_ = value.toStringUtf8();

    }

    public static final int PARAMPOS_FIELD_NUMBER = 2;
    private int paramPos_;

    /**
     * @return The paramPos.
     */
    @Override
    public int getParamPos() {
        return paramPos_;
    }

    /**
     * @param value The paramPos to set.
     */
    private void setParamPos(int value) {

        paramPos_ = value;
    }

    private void clearParamPos() {

        paramPos_ = 0;
    }

    public static final int LAYERSTARTUS_FIELD_NUMBER = 3;
    private long layerStartUs_;

    /**
     * @return The layerStartUs.
     */
    @Override
    public long getLayerStartUs() {
        return layerStartUs_;
    }

    /**
     * @param value The layerStartUs to set.
     */
    private void setLayerStartUs(long value) {

        layerStartUs_ = value;
    }

    private void clearLayerStartUs() {

        layerStartUs_ = 0L;
    }

    public static final int STARTUS_FIELD_NUMBER = 4;
    private long startUs_;

    /**
     * @return The startUs.
     */
    @Override
    public long getStartUs() {
        return startUs_;
    }

    /**
     * @param value The startUs to set.
     */
    private void setStartUs(long value) {

        startUs_ = value;
    }

    private void clearStartUs() {

        startUs_ = 0L;
    }

    public static final int ENDUS_FIELD_NUMBER = 5;
    private long endUs_;

    /**
     * @return The endUs.
     */
    @Override
    public long getEndUs() {
        return endUs_;
    }

    /**
     * @param value The endUs to set.
     */
    private void setEndUs(long value) {

        endUs_ = value;
    }

    private void clearEndUs() {

        endUs_ = 0L;
    }

    public static final int DURATIONUS_FIELD_NUMBER = 6;
    private long durationUs_;

    /**
     * @return The durationUs.
     */
    @Override
    public long getDurationUs() {
        return durationUs_;
    }

    /**
     * @param value The durationUs to set.
     */
    private void setDurationUs(long value) {

        durationUs_ = value;
    }

    private void clearDurationUs() {

        durationUs_ = 0L;
    }

    public static final int PATH_FIELD_NUMBER = 7;
    private String path_;

    /**
     * <code>string path = 7;</code>
     *
     * @return The path.
     */
    @Override
    public String getPath() {
        return path_;
    }

    /**
     * <code>string path = 7;</code>
     *
     * @return The bytes for path.
     */
    @Override
    public ByteString
    getPathBytes() {
        return ByteString.copyFromUtf8(path_);
    }

    /**
     * <code>string path = 7;</code>
     *
     * @param value The path to set.
     */
    private void setPath(
            String value) {
        value.getClass();

        path_ = value;
    }

    /**
     * <code>string path = 7;</code>
     */
    private void clearPath() {

        path_ = getDefaultInstance().getPath();
    }

    /**
     * <code>string path = 7;</code>
     *
     * @param value The bytes for path to set.
     */
    private void setPathBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        path_ = value.toStringUtf8();

    }

    public static final int VOLUME_FIELD_NUMBER = 8;
    private float volume_;

    /**
     * @return The volume.
     */
    @Override
    public float getVolume() {
        return volume_;
    }

    /**
     * @param value The volume to set.
     */
    private void setVolume(float value) {

        volume_ = value;
    }

    private void clearVolume() {

        volume_ = 0F;
    }

    public static final int ISMUTE_FIELD_NUMBER = 9;
    private boolean isMute_;

    /**
     * @return The isMute.
     */
    @Override
    public boolean getIsMute() {
        return isMute_;
    }

    /**
     * @param value The isMute to set.
     */
    private void setIsMute(boolean value) {

        isMute_ = value;
    }

    private void clearIsMute() {

        isMute_ = false;
    }

    public static final int TIMELINECOLOR_FIELD_NUMBER = 10;
    private int timelineColor_;

    /**
     * @return The timelineColor.
     */
    @Override
    public int getTimelineColor() {
        return timelineColor_;
    }

    /**
     * @param value The timelineColor to set.
     */
    private void setTimelineColor(int value) {

        timelineColor_ = value;
    }

    private void clearTimelineColor() {

        timelineColor_ = 0;
    }

    public static final int AUDIOTYPE_FIELD_NUMBER = 11;
    private int audioType_;

    /**
     * <code>int32 audioType = 11;</code>
     *
     * @return The audioType.
     */
    @Override
    public int getAudioType() {
        return audioType_;
    }

    /**
     * <code>int32 audioType = 11;</code>
     *
     * @param value The audioType to set.
     */
    private void setAudioType(int value) {
        audioType_ = value;
    }

    private void clearAudioType() {

        audioType_ = 0;
    }

    public static PVideoAudio parseFrom(CodedInputStream cis) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, cis);
    }

    public static PVideoAudio parseFrom(CodedInputStream cis, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, cis, extensionRegistryLite);
    }

    public static PVideoAudio getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.fenvaro.video.editor.ui.state.proto.PVideoAudio parseFrom(InputStream is, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, is, extensionRegistryLite);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PVideoAudio parseDelimitedFrom(InputStream is) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, is);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PVideoAudio parseDelimitedFrom(InputStream is,
                                                                                         ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, is,
                extensionRegistryLite);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PVideoAudio parseFrom(
            ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PVideoAudio parseFrom(
            ByteString byteString, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PVideoAudio parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PVideoAudio parseFrom(byte[] bytes,
                                                                                ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PVideoAudio parseFrom(InputStream is) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, is);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PVideoAudio parseFrom(
            ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PVideoAudio parseFrom(
            ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PVideoAudio getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PVideoAudio();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "key_",
                        "paramPos_",
                        "layerStartUs_",
                        "startUs_",
                        "endUs_",
                        "durationUs_",
                        "path_",
                        "volume_",
                        "isMute_",
                        "timelineColor_",
                        "audioType_",
                };
                String info =
                        "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0004\u0003\u0002\u0004\u0002\u0005\u0002\u0006\u0002\u0007\u0208\b\u0001\t" +
                                "\u0007\n\u0004\u000b\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PVideoAudio> parser = PARSER;
                if (parser == null) {
                    synchronized (PVideoAudio.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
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

    private static volatile Parser<PVideoAudio> PARSER;

    private static final PVideoAudio DEFAULT_INSTANCE;

    static {
        PVideoAudio defaultInstance = new PVideoAudio();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PVideoAudio.class, defaultInstance);
    }

    /**
     * <code>string key = 1;</code>
     *
     * @param value The key to set.
     */
    public static void assignKey(PVideoAudio instance,
                                 java.lang.String value) {
        instance.setKey(value);
    }

    public static void resetKey(PVideoAudio instance) {
        instance.clearKey();
    }

    /**
     * <code>string key = 1;</code>
     *
     * @param value The bytes for key to set.
     */
    public static void assignKeyBytes(PVideoAudio instance,
                                      ByteString value) {
        instance.setKeyBytes(value);
    }

    /**
     * @param value The paramPos to set.
     */
    public static void assignParamPos(PVideoAudio instance, int value) {
        instance.setParamPos(value);
    }

    public static void resetParamPos(PVideoAudio instance) {
        instance.clearParamPos();
    }

    /**
     * @param value The layerStartUs to set.
     */
    public static void assignLayerStartUs(PVideoAudio instance,
                                          long value) {
        instance.setLayerStartUs(value);
    }

    public static void resetLayerStartUs(PVideoAudio instance) {
        instance.clearLayerStartUs();
    }

    /**
     * @param value The startUs to set.
     */
    public static void assignStartUs(PVideoAudio instance, long value) {
        instance.setStartUs(value);
    }

    public static void resetStartUs(PVideoAudio instance) {
        instance.clearStartUs();
    }

    /**
     * @param value The endUs to set.
     */
    public static void assignEndUs(PVideoAudio instance, long value) {
        instance.setEndUs(value);
    }

    public static void resetEndUs(PVideoAudio instance) {
        instance.clearEndUs();
    }

    /**
     * @param value The durationUs to set.
     */
    public static void assignDurationUs(PVideoAudio instance,
                                        long value) {
        instance.setDurationUs(value);
    }

    public static void resetDurationUs(PVideoAudio instance) {
        instance.clearDurationUs();
    }

    /**
     * <code>string path = 7;</code>
     *
     * @param value The path to set.
     */
    public static void assignPath(PVideoAudio instance,
                                  java.lang.String value) {
        instance.setPath(value);
    }

    public static void resetPath(PVideoAudio instance) {
        instance.clearPath();
    }

    /**
     * <code>string path = 7;</code>
     *
     * @param value The bytes for path to set.
     */
    public static void assignPathBytes(PVideoAudio instance,
                                       ByteString value) {
        instance.setPathBytes(value);
    }

    /**
     * @param value The volume to set.
     */
    public static void assignVolume(PVideoAudio instance, float value) {
        instance.setVolume(value);
    }

    public static void resetVolume(PVideoAudio instance) {
        instance.clearVolume();
    }

    /**
     * @param value The isMute to set.
     */
    public static void assignIsMute(PVideoAudio instance, boolean value) {
        instance.setIsMute(value);
    }

    public static void resetIsMute(PVideoAudio instance) {
        instance.clearIsMute();
    }

    /**
     * @param value The timelineColor to set.
     */
    public static void assignTimelineColor(PVideoAudio instance,
                                           int value) {
        instance.setTimelineColor(value);
    }

    public static void resetTimelineColor(PVideoAudio instance) {
        instance.clearTimelineColor();
    }

    /**
     * <code>int32 audioType = 11;</code>
     *
     * @param value The audioType to set.
     */
    public static void assignAudioType(PVideoAudio instance,
                                       int value) {
        instance.setAudioType(value);
    }

    public static void resetAudioType(PVideoAudio instance) {
        instance.clearAudioType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PVideoAudio prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<PVideoAudio> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PVideoAudio, Builder>
            implements PVideoAudioOrBuilder {
        private Builder() {
            super(getSharedDefaultInstance());
        }

        /**
         * <code>string key = 1;</code>
         *
         * @return The key.
         */
        @Override
        public String getKey() {
            return instance.getKey();
        }

        /**
         * <code>string key = 1;</code>
         *
         * @return The bytes for key.
         */
        @Override
        public ByteString
        getKeyBytes() {
            return instance.getKeyBytes();
        }

        /**
         * @return The paramPos.
         */
        @Override
        public int getParamPos() {
            return instance.getParamPos();
        }

        /**
         * @return The layerStartUs.
         */
        @Override
        public long getLayerStartUs() {
            return instance.getLayerStartUs();
        }

        /**
         * @return The startUs.
         */
        @Override
        public long getStartUs() {
            return instance.getStartUs();
        }

        /**
         * @return The endUs.
         */
        @Override
        public long getEndUs() {
            return instance.getEndUs();
        }

        /**
         * @return The durationUs.
         */
        @Override
        public long getDurationUs() {
            return instance.getDurationUs();
        }

        /**
         * <code>string path = 7;</code>
         *
         * @return The path.
         */
        @Override
        public String getPath() {
            return instance.getPath();
        }

        /**
         * <code>string path = 7;</code>
         *
         * @return The bytes for path.
         */
        @Override
        public ByteString
        getPathBytes() {
            return instance.getPathBytes();
        }

        /**
         * @return The volume.
         */
        @Override
        public float getVolume() {
            return instance.getVolume();
        }

        /**
         * @return The isMute.
         */
        @Override
        public boolean getIsMute() {
            return instance.getIsMute();
        }

        /**
         * @return The timelineColor.
         */
        @Override
        public int getTimelineColor() {
            return instance.getTimelineColor();
        }

        /**
         * <code>int32 audioType = 11;</code>
         *
         * @return The audioType.
         */
        @Override
        public int getAudioType() {
            return instance.getAudioType();
        }

        /**
         * <code>string key = 1;</code>
         *
         * @param value The key to set.
         * @return This builder for chaining.
         */
        public Builder setKey(
                String value) {
            copyOnWrite();
            assignKey(instance, value);
            return this;
        }

        /**
         * <code>string key = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearKey() {
            copyOnWrite();
            resetKey(instance);
            return this;
        }

        /**
         * <code>string key = 1;</code>
         *
         * @param value The bytes for key to set.
         * @return This builder for chaining.
         */
        public Builder setKeyBytes(
                ByteString value) {
            copyOnWrite();
            assignKeyBytes(instance, value);
            return this;
        }

        /**
         * @param value The paramPos to set.
         * @return This builder for chaining.
         */
        public Builder setParamPos(int value) {
            copyOnWrite();
            assignParamPos(instance, value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearParamPos() {
            copyOnWrite();
            resetParamPos(instance);
            return this;
        }

        /**
         * @param value The layerStartUs to set.
         * @return This builder for chaining.
         */
        public Builder setLayerStartUs(long value) {
            copyOnWrite();
            assignLayerStartUs(instance, value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearLayerStartUs() {
            copyOnWrite();
            resetLayerStartUs(instance);
            return this;
        }

        /**
         * @param value The startUs to set.
         * @return This builder for chaining.
         */
        public Builder setStartUs(long value) {
            copyOnWrite();
            assignStartUs(instance, value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearStartUs() {
            copyOnWrite();
            resetStartUs(instance);
            return this;
        }

        /**
         * @param value The endUs to set.
         * @return This builder for chaining.
         */
        public Builder setEndUs(long value) {
            copyOnWrite();
            assignEndUs(instance, value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearEndUs() {
            copyOnWrite();
            resetEndUs(instance);
            return this;
        }

        /**
         * @param value The durationUs to set.
         * @return This builder for chaining.
         */
        public Builder setDurationUs(long value) {
            copyOnWrite();
            assignDurationUs(instance, value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearDurationUs() {
            copyOnWrite();
            resetDurationUs(instance);
            return this;
        }

        /**
         * <code>string path = 7;</code>
         *
         * @param value The path to set.
         * @return This builder for chaining.
         */
        public Builder setPath(
                String value) {
            copyOnWrite();
            assignPath(instance, value);
            return this;
        }

        /**
         * <code>string path = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPath() {
            copyOnWrite();
            resetPath(instance);
            return this;
        }

        /**
         * <code>string path = 7;</code>
         *
         * @param value The bytes for path to set.
         * @return This builder for chaining.
         */
        public Builder setPathBytes(
                ByteString value) {
            copyOnWrite();
            assignPathBytes(instance, value);
            return this;
        }

        /**
         * @param value The volume to set.
         * @return This builder for chaining.
         */
        public Builder setVolume(float value) {
            copyOnWrite();
            assignVolume(instance, value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearVolume() {
            copyOnWrite();
            resetVolume(instance);
            return this;
        }

        /**
         * @param value The isMute to set.
         * @return This builder for chaining.
         */
        public Builder setIsMute(boolean value) {
            copyOnWrite();
            assignIsMute(instance, value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearIsMute() {
            copyOnWrite();
            resetIsMute(instance);
            return this;
        }

        /**
         * @param value The timelineColor to set.
         * @return This builder for chaining.
         */
        public Builder setTimelineColor(int value) {
            copyOnWrite();
            assignTimelineColor(instance, value);
            return this;
        }

        /**
         * @return This builder for chaining.
         */
        public Builder clearTimelineColor() {
            copyOnWrite();
            resetTimelineColor(instance);
            return this;
        }

        /**
         * <code>int32 audioType = 11;</code>
         *
         * @param value The audioType to set.
         * @return This builder for chaining.
         */
        public Builder setAudioType(int value) {
            copyOnWrite();
            assignAudioType(instance, value);
            return this;
        }

        /**
         * <code>int32 audioType = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAudioType() {
            copyOnWrite();
            resetAudioType(instance);
            return this;
        }
    }
}

package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class PVideoClip extends GeneratedMessageLite<PVideoClip, PVideoClip.Builder> implements PVideoClipOrBuilder {
    public static final int BACKGROUND_FIELD_NUMBER = 14;
    public static final int CANVASEX_FIELD_NUMBER = 15;
    public static final int CLIPPOS_FIELD_NUMBER = 2;
    private static final PVideoClip DEFAULT_INSTANCE;
    public static final int DURATIONUS_FIELD_NUMBER = 7;
    public static final int ENDUS_FIELD_NUMBER = 6;
    public static final int FILTER_FIELD_NUMBER = 16;
    public static final int ISMUTE_FIELD_NUMBER = 18;
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int LAYERSTARTUS_FIELD_NUMBER = 4;
    public static final int MEDIATYPE_FIELD_NUMBER = 3;
    public static final int ORIGINHEIGHT_FIELD_NUMBER = 10;
    public static final int ORIGINROTATION_FIELD_NUMBER = 11;
    public static final int ORIGINWIDTH_FIELD_NUMBER = 9;
    private static volatile Parser<PVideoClip> PARSER = null;
    public static final int PATH_FIELD_NUMBER = 12;
    public static final int SPEED_FIELD_NUMBER = 13;
    public static final int STARTUS_FIELD_NUMBER = 5;
    public static final int TRANSITION_FIELD_NUMBER = 17;
    public static final int VOLUME_FIELD_NUMBER = 8;
    private int bitField0_;
    private long layerStartUs_;
    private long startUs_;
    private long endUs_;
    private long durationUs_;
    private float volume_;
    private int originWidth_;
    private int originHeight_;
    private int originRotation_;
    private float speed_;
    private int mediaType_;
    private int clipPos_;
    private String key_ = "";
    private String path_ = "";
    private boolean isMute_;
    private PVideoBackground background_;
    private PVideoCanvasEx canvasEx_;
    private PVideoFilter filter_;
    private PVideoTransitions transition_;

    private PVideoClip() {
    }

    public String getKey() {
        return this.key_;
    }

    public ByteString getKeyBytes() {
        return ByteString.copyFromUtf8(this.key_);
    }

    private void setKey(String value) {
        Objects.requireNonNull(value);
        this.key_ = value;
    }

    private void clearKey() {
        this.key_ = getDefaultInstance().getKey();
    }

    private void setKeyBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.key_ = value.toStringUtf8();
    }

    public int getClipPos() {
        return this.clipPos_;
    }

    private void setClipPos(int value) {
        this.clipPos_ = value;
    }

    private void clearClipPos() {
        this.clipPos_ = 0;
    }

    public int getMediaType() {
        return this.mediaType_;
    }

    private void setMediaType(int value) {
        this.mediaType_ = value;
    }

    private void clearMediaType() {
        this.mediaType_ = 0;
    }

    public long getLayerStartUs() {
        return this.layerStartUs_;
    }

    private void setLayerStartUs(long value) {
        this.layerStartUs_ = value;
    }

    private void clearLayerStartUs() {
        this.layerStartUs_ = 0L;
    }

    public long getStartUs() {
        return this.startUs_;
    }

    private void setStartUs(long value) {
        this.startUs_ = value;
    }

    private void clearStartUs() {
        this.startUs_ = 0L;
    }

    public long getEndUs() {
        return this.endUs_;
    }

    private void setEndUs(long value) {
        this.endUs_ = value;
    }

    private void clearEndUs() {
        this.endUs_ = 0L;
    }

    public long getDurationUs() {
        return this.durationUs_;
    }

    private void setDurationUs(long value) {
        this.durationUs_ = value;
    }

    private void clearDurationUs() {
        this.durationUs_ = 0L;
    }

    public float getVolume() {
        return this.volume_;
    }

    private void setVolume(float value) {
        this.volume_ = value;
    }

    private void clearVolume() {
        this.volume_ = 0.0f;
    }

    public int getOriginWidth() {
        return this.originWidth_;
    }

    private void setOriginWidth(int value) {
        this.originWidth_ = value;
    }

    private void clearOriginWidth() {
        this.originWidth_ = 0;
    }

    public int getOriginHeight() {
        return this.originHeight_;
    }

    private void setOriginHeight(int value) {
        this.originHeight_ = value;
    }

    private void clearOriginHeight() {
        this.originHeight_ = 0;
    }

    public int getOriginRotation() {
        return this.originRotation_;
    }

    private void setOriginRotation(int value) {
        this.originRotation_ = value;
    }

    private void clearOriginRotation() {
        this.originRotation_ = 0;
    }

    public String getPath() {
        return this.path_;
    }

    public ByteString getPathBytes() {
        return ByteString.copyFromUtf8(this.path_);
    }

    private void setPath(String value) {
        Objects.requireNonNull(value);
        this.path_ = value;
    }

    private void clearPath() {
        this.path_ = getDefaultInstance().getPath();
    }

    private void setPathBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.path_ = value.toStringUtf8();
    }

    public float getSpeed() {
        return this.speed_;
    }

    private void setSpeed(float value) {
        this.speed_ = value;
    }

    private void clearSpeed() {
        this.speed_ = 0.0f;
    }

    public boolean hasBackground() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
    public PVideoBackground getBackground() {
        PVideoBackground pVideoBackground = this.background_;
        return pVideoBackground == null ? PVideoBackground.getDefaultInstance() : pVideoBackground;
    }

    private void setBackground(PVideoBackground value) {
        Objects.requireNonNull(value);
        this.background_ = value;
        this.bitField0_ |= 1;
    }

    private void mergeBackground(PVideoBackground value) {
        Objects.requireNonNull(value);
        PVideoBackground pVideoBackground = this.background_;
        if (pVideoBackground != null && pVideoBackground != PVideoBackground.getDefaultInstance()) {
            this.background_ = PVideoBackground.newBuilder(this.background_).mergeFrom(value).buildPartial();
        } else {
            this.background_ = value;
        }
        this.bitField0_ |= 1;
    }

    private void clearBackground() {
        this.background_ = null;
        this.bitField0_ &= ~1;
    }

    public boolean hasCanvasEx() {
        return this.canvasEx_ != null;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
    public PVideoCanvasEx getCanvasEx() {
        PVideoCanvasEx pVideoCanvasEx = this.canvasEx_;
        return pVideoCanvasEx == null ? PVideoCanvasEx.getDefaultInstance() : pVideoCanvasEx;
    }

    private void setCanvasEx(PVideoCanvasEx value) {
        Objects.requireNonNull(value);
        this.canvasEx_ = value;
    }

    private void mergeCanvasEx(PVideoCanvasEx value) {
        Objects.requireNonNull(value);
        PVideoCanvasEx pVideoCanvasEx = this.canvasEx_;
        if (pVideoCanvasEx != null && pVideoCanvasEx != PVideoCanvasEx.getDefaultInstance()) {
            this.canvasEx_ = PVideoCanvasEx.newBuilder(this.canvasEx_).mergeFrom(value).buildPartial();
        } else {
            this.canvasEx_ = value;
        }
    }

    private void clearCanvasEx() {
        this.canvasEx_ = null;
    }

    public boolean hasFilter() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
    public PVideoFilter getFilter() {
        PVideoFilter pVideoFilter = this.filter_;
        return pVideoFilter == null ? PVideoFilter.getDefaultInstance() : pVideoFilter;
    }

    private void setFilter(PVideoFilter value) {
        Objects.requireNonNull(value);
        this.filter_ = value;
        this.bitField0_ |= 2;
    }

    private void mergeFilter(PVideoFilter value) {
        Objects.requireNonNull(value);
        PVideoFilter pVideoFilter = this.filter_;
        if (pVideoFilter != null && pVideoFilter != PVideoFilter.getDefaultInstance()) {
            this.filter_ = PVideoFilter.newBuilder(this.filter_).mergeFrom(value).buildPartial();
        } else {
            this.filter_ = value;
        }
        this.bitField0_ |= 2;
    }

    private void clearFilter() {
        this.filter_ = null;
        this.bitField0_ &= ~2;
    }

    public boolean hasTransition() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
    public PVideoTransitions getTransition() {
        PVideoTransitions pVideoTransitions = this.transition_;
        return pVideoTransitions == null ? PVideoTransitions.getDefaultInstance() : pVideoTransitions;
    }

    private void setTransition(PVideoTransitions value) {
        Objects.requireNonNull(value);
        this.transition_ = value;
        this.bitField0_ |= 4;
    }

    private void mergeTransition(PVideoTransitions value) {
        Objects.requireNonNull(value);
        PVideoTransitions pVideoTransitions = this.transition_;
        if (pVideoTransitions != null && pVideoTransitions != PVideoTransitions.getDefaultInstance()) {
            this.transition_ = PVideoTransitions.newBuilder(this.transition_).mergeFrom(value).buildPartial();
        } else {
            this.transition_ = value;
        }
        this.bitField0_ |= 4;
    }

    private void clearTransition() {
        this.transition_ = null;
        this.bitField0_ &= ~4;
    }

    public boolean getIsMute() {
        return this.isMute_;
    }

    private void setIsMute(boolean value) {
        this.isMute_ = value;
    }

    private void clearIsMute() {
        this.isMute_ = false;
    }

    public static PVideoClip parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVideoClip parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PVideoClip parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVideoClip parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PVideoClip parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVideoClip parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PVideoClip parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PVideoClip parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PVideoClip parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PVideoClip parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PVideoClip parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PVideoClip parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PVideoClip();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "key_", "clipPos_", "mediaType_", "layerStartUs_", "startUs_", "endUs_", "durationUs_", "volume_", "originWidth_", "originHeight_", "originRotation_", "path_", "speed_", "background_", "canvasEx_", "filter_", "transition_", "isMute_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0012\u0000\u0001\u0001\u0012\u0012\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\u0004\u0004\u0002\u0005\u0002\u0006\u0002\u0007\u0002\b\u0001\t\u0004\n\u0004\u000b\u0004\f\u0208\r\u0001\u000e\u1009\u0000\u000f\t\u0010\u1009\u0001\u0011\u1009\u0002\u0012\u0007", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PVideoClip> parser = PARSER;
                if (parser == null) {
                    synchronized (PVideoClip.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<PVideoClip, Builder> implements PVideoClipOrBuilder {
        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public String getKey() {
            return this.instance.getKey();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public ByteString getKeyBytes() {
            return this.instance.getKeyBytes();
        }

        public Builder setKey(String value) {
            copyOnWrite();
            this.instance.setKey(value);
            return this;
        }

        public Builder clearKey() {
            copyOnWrite();
            this.instance.clearKey();
            return this;
        }

        public Builder setKeyBytes(ByteString value) {
            copyOnWrite();
            this.instance.setKeyBytes(value);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public int getClipPos() {
            return this.instance.getClipPos();
        }

        public Builder setClipPos(int value) {
            copyOnWrite();
            this.instance.setClipPos(value);
            return this;
        }

        public Builder clearClipPos() {
            copyOnWrite();
            this.instance.clearClipPos();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public int getMediaType() {
            return this.instance.getMediaType();
        }

        public Builder setMediaType(int value) {
            copyOnWrite();
            this.instance.setMediaType(value);
            return this;
        }

        public Builder clearMediaType() {
            copyOnWrite();
            this.instance.clearMediaType();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public long getLayerStartUs() {
            return this.instance.getLayerStartUs();
        }

        public Builder setLayerStartUs(long value) {
            copyOnWrite();
            this.instance.setLayerStartUs(value);
            return this;
        }

        public Builder clearLayerStartUs() {
            copyOnWrite();
            this.instance.clearLayerStartUs();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public long getStartUs() {
            return this.instance.getStartUs();
        }

        public Builder setStartUs(long value) {
            copyOnWrite();
            this.instance.setStartUs(value);
            return this;
        }

        public Builder clearStartUs() {
            copyOnWrite();
            this.instance.clearStartUs();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public long getEndUs() {
            return this.instance.getEndUs();
        }

        public Builder setEndUs(long value) {
            copyOnWrite();
            this.instance.setEndUs(value);
            return this;
        }

        public Builder clearEndUs() {
            copyOnWrite();
            this.instance.clearEndUs();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public long getDurationUs() {
            return this.instance.getDurationUs();
        }

        public Builder setDurationUs(long value) {
            copyOnWrite();
            this.instance.setDurationUs(value);
            return this;
        }

        public Builder clearDurationUs() {
            copyOnWrite();
            this.instance.clearDurationUs();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public float getVolume() {
            return this.instance.getVolume();
        }

        public Builder setVolume(float value) {
            copyOnWrite();
            this.instance.setVolume(value);
            return this;
        }

        public Builder clearVolume() {
            copyOnWrite();
            this.instance.clearVolume();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public int getOriginWidth() {
            return this.instance.getOriginWidth();
        }

        public Builder setOriginWidth(int value) {
            copyOnWrite();
            this.instance.setOriginWidth(value);
            return this;
        }

        public Builder clearOriginWidth() {
            copyOnWrite();
            this.instance.clearOriginWidth();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public int getOriginHeight() {
            return this.instance.getOriginHeight();
        }

        public Builder setOriginHeight(int value) {
            copyOnWrite();
            this.instance.setOriginHeight(value);
            return this;
        }

        public Builder clearOriginHeight() {
            copyOnWrite();
            this.instance.clearOriginHeight();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public int getOriginRotation() {
            return this.instance.getOriginRotation();
        }

        public Builder setOriginRotation(int value) {
            copyOnWrite();
            this.instance.setOriginRotation(value);
            return this;
        }

        public Builder clearOriginRotation() {
            copyOnWrite();
            this.instance.clearOriginRotation();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public String getPath() {
            return this.instance.getPath();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public ByteString getPathBytes() {
            return this.instance.getPathBytes();
        }

        public Builder setPath(String value) {
            copyOnWrite();
            this.instance.setPath(value);
            return this;
        }

        public Builder clearPath() {
            copyOnWrite();
            this.instance.clearPath();
            return this;
        }

        public Builder setPathBytes(ByteString value) {
            copyOnWrite();
            this.instance.setPathBytes(value);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public float getSpeed() {
            return this.instance.getSpeed();
        }

        public Builder setSpeed(float value) {
            copyOnWrite();
            this.instance.setSpeed(value);
            return this;
        }

        public Builder clearSpeed() {
            copyOnWrite();
            this.instance.clearSpeed();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public boolean hasBackground() {
            return this.instance.hasBackground();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public PVideoBackground getBackground() {
            return this.instance.getBackground();
        }

        public Builder setBackground(PVideoBackground value) {
            copyOnWrite();
            this.instance.setBackground(value);
            return this;
        }

        public Builder setBackground(PVideoBackground.Builder builderForValue) {
            copyOnWrite();
            this.instance.setBackground(builderForValue.build());
            return this;
        }

        public Builder mergeBackground(PVideoBackground value) {
            copyOnWrite();
            this.instance.mergeBackground(value);
            return this;
        }

        public Builder clearBackground() {
            copyOnWrite();
            this.instance.clearBackground();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public boolean hasCanvasEx() {
            return this.instance.hasCanvasEx();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public PVideoCanvasEx getCanvasEx() {
            return this.instance.getCanvasEx();
        }

        public Builder setCanvasEx(PVideoCanvasEx value) {
            copyOnWrite();
            this.instance.setCanvasEx(value);
            return this;
        }

        public Builder setCanvasEx(PVideoCanvasEx.Builder builderForValue) {
            copyOnWrite();
            this.instance.setCanvasEx(builderForValue.build());
            return this;
        }

        public Builder mergeCanvasEx(PVideoCanvasEx value) {
            copyOnWrite();
            this.instance.mergeCanvasEx(value);
            return this;
        }

        public Builder clearCanvasEx() {
            copyOnWrite();
            this.instance.clearCanvasEx();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public boolean hasFilter() {
            return this.instance.hasFilter();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public PVideoFilter getFilter() {
            return this.instance.getFilter();
        }

        public Builder setFilter(PVideoFilter value) {
            copyOnWrite();
            this.instance.setFilter(value);
            return this;
        }

        public Builder setFilter(PVideoFilter.Builder builderForValue) {
            copyOnWrite();
            this.instance.setFilter(builderForValue.build());
            return this;
        }

        public Builder mergeFilter(PVideoFilter value) {
            copyOnWrite();
            this.instance.mergeFilter(value);
            return this;
        }

        public Builder clearFilter() {
            copyOnWrite();
            this.instance.clearFilter();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public boolean hasTransition() {
            return this.instance.hasTransition();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public PVideoTransitions getTransition() {
            return this.instance.getTransition();
        }

        public Builder setTransition(PVideoTransitions value) {
            copyOnWrite();
            this.instance.setTransition(value);
            return this;
        }

        public Builder setTransition(PVideoTransitions.Builder builderForValue) {
            copyOnWrite();
            this.instance.setTransition(builderForValue.build());
            return this;
        }

        public Builder mergeTransition(PVideoTransitions value) {
            copyOnWrite();
            this.instance.mergeTransition(value);
            return this;
        }

        public Builder clearTransition() {
            copyOnWrite();
            this.instance.clearTransition();
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoClipOrBuilder
        public boolean getIsMute() {
            return this.instance.getIsMute();
        }

        public Builder setIsMute(boolean value) {
            copyOnWrite();
            this.instance.setIsMute(value);
            return this;
        }

        public Builder clearIsMute() {
            copyOnWrite();
            this.instance.clearIsMute();
            return this;
        }

        private Builder() {
            super(PVideoClip.DEFAULT_INSTANCE);
        }
    }

    public static PVideoClip getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PVideoClip> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PVideoClip prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    static {
        PVideoClip defaultInstance = new PVideoClip();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PVideoClip.class, defaultInstance);
    }
}

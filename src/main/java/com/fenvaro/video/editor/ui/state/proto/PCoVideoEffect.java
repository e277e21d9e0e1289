package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PCoVideoEffect extends
        GeneratedMessageLite<PCoVideoEffect, PCoVideoEffect.Builder> implements
        PCoVideoEffectOrBuilder {
    private PCoVideoEffect() {
        key_ = "";
        title_ = "";
        effectPagS_ = "";
        effectPagV_ = "";
        effectPagH_ = "";
    }
    private int bitField0_;
    public static final int KEY_FIELD_NUMBER = 1;
    private String key_;
    /**
     * @return The key.
     */
    @Override
    public String getKey() {
        return key_;
    }
    /**
     * @return The bytes for key.
     */
    @Override
    public ByteString
    getKeyBytes() {
        return ByteString.copyFromUtf8(key_);
    }
    /**
     * @param value The key to set.
     */
    private void setKey(
            String value) {
        value.getClass();
        key_ = value;
    }
    // Static helpers let the Builder change the private fields of its instance.
    public static void resetKey(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearKey();
    }
    private void clearKey() {

        key_ = getDefaultInstance().getKey();
    }
    /**
     * @param value The bytes for key to set.
     */
    private void setKeyBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        key_ = value.toStringUtf8();

    }
    public static void applyKey(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                String value) {
        effect.setKey(value);
    }

    public static void applyKeyBytes(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                     ByteString value) {
        effect.setKeyBytes(value);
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
    public static void resetParamPos(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearParamPos();
    }
    private void clearParamPos() {

        paramPos_ = 0;
    }
    public static void applyParamPos(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                     int value) {
        effect.setParamPos(value);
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
    public static void resetLayerStartUs(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearLayerStartUs();
    }
    private void clearLayerStartUs() {

        layerStartUs_ = 0L;
    }
    public static void applyLayerStartUs(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                         long value) {
        effect.setLayerStartUs(value);
    }

    public static final int LAYERENDUS_FIELD_NUMBER = 4;
    private long layerEndUs_;
    /**
     * @return The layerEndUs.
     */
    @Override
    public long getLayerEndUs() {
        return layerEndUs_;
    }
    /**
     * @param value The layerEndUs to set.
     */
    private void setLayerEndUs(long value) {

        layerEndUs_ = value;
    }
    public static void resetLayerEndUs(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearLayerEndUs();
    }
    private void clearLayerEndUs() {

        layerEndUs_ = 0L;
    }
    public static void applyLayerEndUs(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                       long value) {
        effect.setLayerEndUs(value);
    }

    public static final int EFFECTID_FIELD_NUMBER = 6;
    private long effectId_;
    /**
     * @return The effectId.
     */
    @Override
    public long getEffectId() {
        return effectId_;
    }
    /**
     * @param value The effectId to set.
     */
    private void setEffectId(long value) {

        effectId_ = value;
    }
    public static void resetEffectId(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearEffectId();
    }
    private void clearEffectId() {

        effectId_ = 0L;
    }
    public static void applyEffectId(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                     long value) {
        effect.setEffectId(value);
    }

    public static final int TITLE_FIELD_NUMBER = 7;
    private String title_;
    /**
     * @return The title.
     */
    @Override
    public String getTitle() {
        return title_;
    }
    /**
     * @return The bytes for title.
     */
    @Override
    public ByteString
    getTitleBytes() {
        return ByteString.copyFromUtf8(title_);
    }
    /**
     * @param value The title to set.
     */
    private void setTitle(
            String value) {
        value.getClass();
        title_ = value;
    }
    public static void resetTitle(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearTitle();
    }
    private void clearTitle() {

        title_ = getDefaultInstance().getTitle();
    }
    /**
     * @param value The bytes for title to set.
     */
    private void setTitleBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        title_ = value.toStringUtf8();

    }
    public static void applyTitle(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                  String value) {
        effect.setTitle(value);
    }

    public static void applyTitleBytes(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                       ByteString value) {
        effect.setTitleBytes(value);
    }

    public static final int EFFECTMODE_FIELD_NUMBER = 8;
    private int effectMode_;
    /**
     * @return The effectMode.
     */
    @Override
    public int getEffectMode() {
        return effectMode_;
    }
    /**
     * @param value The effectMode to set.
     */
    private void setEffectMode(int value) {

        effectMode_ = value;
    }
    public static void resetEffectMode(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearEffectMode();
    }
    private void clearEffectMode() {

        effectMode_ = 0;
    }
    public static void applyEffectMode(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                       int value) {
        effect.setEffectMode(value);
    }

    public static final int EFFECTONLYCONTENT_FIELD_NUMBER = 9;
    private boolean effectOnlyContent_;
    /**
     * @return The effectOnlyContent.
     */
    @Override
    public boolean getEffectOnlyContent() {
        return effectOnlyContent_;
    }
    /**
     * @param value The effectOnlyContent to set.
     */
    private void setEffectOnlyContent(boolean value) {

        effectOnlyContent_ = value;
    }
    public static void resetEffectOnlyContent(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearEffectOnlyContent();
    }
    private void clearEffectOnlyContent() {

        effectOnlyContent_ = false;
    }
    public static void applyEffectOnlyContent(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                              boolean value) {
        effect.setEffectOnlyContent(value);
    }

    public static final int EFFECTGL_FIELD_NUMBER = 10;
    private int effectGl_;
    /**
     * @return The effectGl.
     */
    @Override
    public int getEffectGl() {
        return effectGl_;
    }
    /**
     * @param value The effectGl to set.
     */
    private void setEffectGl(int value) {

        effectGl_ = value;
    }
    public static void resetEffectGl(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearEffectGl();
    }
    private void clearEffectGl() {

        effectGl_ = 0;
    }
    public static void applyEffectGl(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                     int value) {
        effect.setEffectGl(value);
    }

    public static final int EFFECTPAGS_FIELD_NUMBER = 11;
    private String effectPagS_;
    /**
     * @return Whether the effectPagS field is set.
     */
    @Override
    public boolean hasEffectPagS() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The effectPagS.
     */
    @Override
    public String getEffectPagS() {
        return effectPagS_;
    }
    /**
     * @return The bytes for effectPagS.
     */
    @Override
    public ByteString
    getEffectPagSBytes() {
        return ByteString.copyFromUtf8(effectPagS_);
    }
    /**
     * @param value The effectPagS to set.
     */
    private void setEffectPagS(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000001;
        effectPagS_ = value;
    }
    public static void resetEffectPagS(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearEffectPagS();
    }
    private void clearEffectPagS() {
        bitField0_ = (bitField0_ & ~0x00000001);
        effectPagS_ = getDefaultInstance().getEffectPagS();
    }
    /**
     * @param value The bytes for effectPagS to set.
     */
    private void setEffectPagSBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        effectPagS_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;

    }
    public static void applyEffectPagS(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                       String value) {
        effect.setEffectPagS(value);
    }

    public static void applyEffectPagSBytes(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                            ByteString value) {
        effect.setEffectPagSBytes(value);
    }

    public static final int EFFECTPAGV_FIELD_NUMBER = 12;
    private String effectPagV_;
    /**
     * @return Whether the effectPagV field is set.
     */
    @Override
    public boolean hasEffectPagV() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * @return The effectPagV.
     */
    @Override
    public String getEffectPagV() {
        return effectPagV_;
    }
    /**
     * @return The bytes for effectPagV.
     */
    @Override
    public ByteString
    getEffectPagVBytes() {
        return ByteString.copyFromUtf8(effectPagV_);
    }
    /**
     * @param value The effectPagV to set.
     */
    private void setEffectPagV(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        effectPagV_ = value;
    }
    public static void resetEffectPagV(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearEffectPagV();
    }
    private void clearEffectPagV() {
        bitField0_ = (bitField0_ & ~0x00000002);
        effectPagV_ = getDefaultInstance().getEffectPagV();
    }
    /**
     * @param value The bytes for effectPagV to set.
     */
    private void setEffectPagVBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        effectPagV_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;

    }
    public static void applyEffectPagV(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                       String value) {
        effect.setEffectPagV(value);
    }

    public static void applyEffectPagVBytes(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                            ByteString value) {
        effect.setEffectPagVBytes(value);
    }

    public static final int EFFECTPAGH_FIELD_NUMBER = 13;
    private String effectPagH_;
    /**
     * @return Whether the effectPagH field is set.
     */
    @Override
    public boolean hasEffectPagH() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * @return The effectPagH.
     */
    @Override
    public String getEffectPagH() {
        return effectPagH_;
    }
    /**
     * @return The bytes for effectPagH.
     */
    @Override
    public ByteString
    getEffectPagHBytes() {
        return ByteString.copyFromUtf8(effectPagH_);
    }
    /**
     * @param value The effectPagH to set.
     */
    private void setEffectPagH(
            String value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        effectPagH_ = value;
    }
    public static void resetEffectPagH(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearEffectPagH();
    }
    private void clearEffectPagH() {
        bitField0_ = (bitField0_ & ~0x00000004);
        effectPagH_ = getDefaultInstance().getEffectPagH();
    }
    /**
     * @param value The bytes for effectPagH to set.
     */
    private void setEffectPagHBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        effectPagH_ = value.toStringUtf8();
        bitField0_ |= 0x00000004;

    }
    public static void applyEffectPagH(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                       String value) {
        effect.setEffectPagH(value);
    }

    public static void applyEffectPagHBytes(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                            ByteString value) {
        effect.setEffectPagHBytes(value);
    }

    public static final int TIMELINECOLOR_FIELD_NUMBER = 14;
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
    public static void resetTimelineColor(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearTimelineColor();
    }
    private void clearTimelineColor() {

        timelineColor_ = 0;
    }
    public static void applyTimelineColor(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                          int value) {
        effect.setTimelineColor(value);
    }

    public static final int SCALEMODE_FIELD_NUMBER = 15;
    private int scaleMode_;
    /**
     * @return The scaleMode.
     */
    @Override
    public int getScaleMode() {
        return scaleMode_;
    }
    /**
     * @param value The scaleMode to set.
     */
    private void setScaleMode(int value) {

        scaleMode_ = value;
    }
    public static void resetScaleMode(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearScaleMode();
    }
    private void clearScaleMode() {

        scaleMode_ = 0;
    }
    public static void applyScaleMode(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                      int value) {
        effect.setScaleMode(value);
    }

    public static final int FORVIP_FIELD_NUMBER = 16;
    private boolean forVip_;
    /**
     * @return The forVip.
     */
    @Override
    public boolean getForVip() {
        return forVip_;
    }
    /**
     * @param value The forVip to set.
     */
    private void setForVip(boolean value) {

        forVip_ = value;
    }
    public static void resetForVip(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearForVip();
    }
    private void clearForVip() {

        forVip_ = false;
    }
    public static void applyForVip(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                   boolean value) {
        effect.setForVip(value);
    }

    public static final int FORSELL_FIELD_NUMBER = 17;
    private boolean forSell_;
    /**
     * @return The forSell.
     */
    @Override
    public boolean getForSell() {
        return forSell_;
    }
    /**
     * @param value The forSell to set.
     */
    private void setForSell(boolean value) {

        forSell_ = value;
    }
    public static void resetForSell(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearForSell();
    }
    private void clearForSell() {

        forSell_ = false;
    }
    public static void applyForSell(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                    boolean value) {
        effect.setForSell(value);
    }

    public static final int PRICE_FIELD_NUMBER = 18;
    private float price_;
    /**
     * @return The price.
     */
    @Override
    public float getPrice() {
        return price_;
    }
    /**
     * @param value The price to set.
     */
    private void setPrice(float value) {

        price_ = value;
    }
    public static void resetPrice(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearPrice();
    }
    private void clearPrice() {

        price_ = 0F;
    }
    public static void applyPrice(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                  float value) {
        effect.setPrice(value);
    }

    public static final int REQUESTAD_FIELD_NUMBER = 19;
    private boolean requestAd_;
    /**
     * @return The requestAd.
     */
    @Override
    public boolean getRequestAd() {
        return requestAd_;
    }
    /**
     * @param value The requestAd to set.
     */
    private void setRequestAd(boolean value) {

        requestAd_ = value;
    }
    public static void resetRequestAd(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearRequestAd();
    }
    private void clearRequestAd() {

        requestAd_ = false;
    }
    public static void applyRequestAd(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                      boolean value) {
        effect.setRequestAd(value);
    }

    public static final int FREENOW_FIELD_NUMBER = 20;
    private boolean freeNow_;
    /**
     * @return The freeNow.
     */
    @Override
    public boolean getFreeNow() {
        return freeNow_;
    }
    /**
     * @param value The freeNow to set.
     */
    private void setFreeNow(boolean value) {

        freeNow_ = value;
    }
    public static void resetFreeNow(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearFreeNow();
    }
    private void clearFreeNow() {

        freeNow_ = false;
    }
    public static void applyFreeNow(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                    boolean value) {
        effect.setFreeNow(value);
    }

    public static final int BLENDMODE_FIELD_NUMBER = 21;
    private int blendMode_;
    /**
     * @return The blendMode.
     */
    @Override
    public int getBlendMode() {
        return blendMode_;
    }
    /**
     * @param value The blendMode to set.
     */
    private void setBlendMode(int value) {

        blendMode_ = value;
    }
    public static void resetBlendMode(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect) {
        effect.clearBlendMode();
    }
    private void clearBlendMode() {

        blendMode_ = 0;
    }
    public static void applyBlendMode(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect effect,
                                      int value) {
        effect.setBlendMode(value);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect, com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.Builder> implements
            PCoVideoEffectOrBuilder {
        // Construct using com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.newBuilder()
        private Builder() {
            super(com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.getSharedDefaultInstance());
        }

        @Override
        public String getKey() {
            return instance.getKey();
        }
        @Override
        public ByteString
        getKeyBytes() {
            return instance.getKeyBytes();
        }
        public Builder setKey(String value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyKey(instance, value);
            return this;
        }
        public Builder clearKey() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetKey(instance);
            return this;
        }
        public Builder setKeyBytes(
                ByteString value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyKeyBytes(instance, value);
            return this;
        }

        @Override
        public int getParamPos() {
            return instance.getParamPos();
        }
        public Builder setParamPos(int value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyParamPos(instance, value);
            return this;
        }
        public Builder clearParamPos() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetParamPos(instance);
            return this;
        }

        @Override
        public long getLayerStartUs() {
            return instance.getLayerStartUs();
        }
        public Builder setLayerStartUs(long value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyLayerStartUs(instance, value);
            return this;
        }
        public Builder clearLayerStartUs() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetLayerStartUs(instance);
            return this;
        }

        @Override
        public long getLayerEndUs() {
            return instance.getLayerEndUs();
        }
        public Builder setLayerEndUs(long value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyLayerEndUs(instance, value);
            return this;
        }
        public Builder clearLayerEndUs() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetLayerEndUs(instance);
            return this;
        }

        @Override
        public long getEffectId() {
            return instance.getEffectId();
        }
        public Builder setEffectId(long value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyEffectId(instance, value);
            return this;
        }
        public Builder clearEffectId() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetEffectId(instance);
            return this;
        }

        @Override
        public String getTitle() {
            return instance.getTitle();
        }
        @Override
        public ByteString
        getTitleBytes() {
            return instance.getTitleBytes();
        }
        public Builder setTitle(String value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyTitle(instance, value);
            return this;
        }
        public Builder clearTitle() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetTitle(instance);
            return this;
        }
        public Builder setTitleBytes(
                ByteString value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyTitleBytes(instance, value);
            return this;
        }

        @Override
        public int getEffectMode() {
            return instance.getEffectMode();
        }
        public Builder setEffectMode(int value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyEffectMode(instance, value);
            return this;
        }
        public Builder clearEffectMode() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetEffectMode(instance);
            return this;
        }

        @Override
        public boolean getEffectOnlyContent() {
            return instance.getEffectOnlyContent();
        }
        public Builder setEffectOnlyContent(boolean value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyEffectOnlyContent(instance, value);
            return this;
        }
        public Builder clearEffectOnlyContent() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetEffectOnlyContent(instance);
            return this;
        }

        @Override
        public int getEffectGl() {
            return instance.getEffectGl();
        }
        public Builder setEffectGl(int value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyEffectGl(instance, value);
            return this;
        }
        public Builder clearEffectGl() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetEffectGl(instance);
            return this;
        }

        @Override
        public boolean hasEffectPagS() {
            return instance.hasEffectPagS();
        }
        @Override
        public String getEffectPagS() {
            return instance.getEffectPagS();
        }
        @Override
        public ByteString
        getEffectPagSBytes() {
            return instance.getEffectPagSBytes();
        }
        public Builder setEffectPagS(String value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyEffectPagS(instance, value);
            return this;
        }
        public Builder clearEffectPagS() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetEffectPagS(instance);
            return this;
        }
        public Builder setEffectPagSBytes(
                ByteString value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyEffectPagSBytes(instance, value);
            return this;
        }

        @Override
        public boolean hasEffectPagV() {
            return instance.hasEffectPagV();
        }
        @Override
        public String getEffectPagV() {
            return instance.getEffectPagV();
        }
        @Override
        public ByteString
        getEffectPagVBytes() {
            return instance.getEffectPagVBytes();
        }
        public Builder setEffectPagV(String value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyEffectPagV(instance, value);
            return this;
        }
        public Builder clearEffectPagV() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetEffectPagV(instance);
            return this;
        }
        public Builder setEffectPagVBytes(
                ByteString value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyEffectPagVBytes(instance, value);
            return this;
        }

        @Override
        public boolean hasEffectPagH() {
            return instance.hasEffectPagH();
        }
        @Override
        public String getEffectPagH() {
            return instance.getEffectPagH();
        }
        @Override
        public ByteString
        getEffectPagHBytes() {
            return instance.getEffectPagHBytes();
        }
        public Builder setEffectPagH(String value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyEffectPagH(instance, value);
            return this;
        }
        public Builder clearEffectPagH() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetEffectPagH(instance);
            return this;
        }
        public Builder setEffectPagHBytes(
                ByteString value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyEffectPagHBytes(instance, value);
            return this;
        }

        @Override
        public int getTimelineColor() {
            return instance.getTimelineColor();
        }
        public Builder setTimelineColor(int value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyTimelineColor(instance, value);
            return this;
        }
        public Builder clearTimelineColor() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetTimelineColor(instance);
            return this;
        }

        @Override
        public int getScaleMode() {
            return instance.getScaleMode();
        }
        public Builder setScaleMode(int value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyScaleMode(instance, value);
            return this;
        }
        public Builder clearScaleMode() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetScaleMode(instance);
            return this;
        }

        @Override
        public boolean getForVip() {
            return instance.getForVip();
        }
        public Builder setForVip(boolean value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyForVip(instance, value);
            return this;
        }
        public Builder clearForVip() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetForVip(instance);
            return this;
        }

        @Override
        public boolean getForSell() {
            return instance.getForSell();
        }
        public Builder setForSell(boolean value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyForSell(instance, value);
            return this;
        }
        public Builder clearForSell() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetForSell(instance);
            return this;
        }

        @Override
        public float getPrice() {
            return instance.getPrice();
        }
        public Builder setPrice(float value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyPrice(instance, value);
            return this;
        }
        public Builder clearPrice() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetPrice(instance);
            return this;
        }

        @Override
        public boolean getRequestAd() {
            return instance.getRequestAd();
        }
        public Builder setRequestAd(boolean value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyRequestAd(instance, value);
            return this;
        }
        public Builder clearRequestAd() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetRequestAd(instance);
            return this;
        }

        @Override
        public boolean getFreeNow() {
            return instance.getFreeNow();
        }
        public Builder setFreeNow(boolean value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyFreeNow(instance, value);
            return this;
        }
        public Builder clearFreeNow() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetFreeNow(instance);
            return this;
        }

        @Override
        public int getBlendMode() {
            return instance.getBlendMode();
        }
        public Builder setBlendMode(int value) {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.applyBlendMode(instance, value);
            return this;
        }
        public Builder clearBlendMode() {
            copyOnWrite();
            com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.resetBlendMode(instance);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PCoVideoEffect();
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
                        "effectId_",
                        "title_",
                        "effectMode_",
                        "effectOnlyContent_",
                        "effectGl_",
                        "effectPagS_",
                        "effectPagV_",
                        "effectPagH_",
                        "timelineColor_",
                        "scaleMode_",
                        "forVip_",
                        "forSell_",
                        "price_",
                        "requestAd_",
                        "freeNow_",
                        "blendMode_",
                };
                String info =
                        "\u0000\u0014\u0000\u0001\u0001\u0015\u0014\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0004\u0003\u0002\u0004\u0002\u0006\u0002\u0007\u0208\b\u0004\t\u0007\n\u0004\u000b\u1208" +
                                "\u0000\f\u1208\u0001\r\u1208\u0002\u000e\u0004\u000f\u0004\u0010\u0007\u0011\u0007" +
                                "\u0012\u0001\u0013\u0007\u0014\u0007\u0015\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect> parser = PARSER;
                if (parser == null) {
                    synchronized (com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    private static final com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect DEFAULT_INSTANCE;
    static {
        PCoVideoEffect defaultInstance = new PCoVideoEffect();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PCoVideoEffect.class, defaultInstance);
    }

    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect> PARSER;

    public static Parser<com.fenvaro.video.editor.ui.state.proto.PCoVideoEffect> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

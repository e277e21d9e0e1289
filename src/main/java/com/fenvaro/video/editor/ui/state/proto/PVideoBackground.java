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

public final class PVideoBackground extends GeneratedMessageLite<PVideoBackground, PVideoBackground.Builder>
        implements PVideoBackgroundOrBuilder {
    public static final int BACKGROUNDID_FIELD_NUMBER = 18;
    public static final int BGTYPE_FIELD_NUMBER = 5;
    public static final int COLOR_FIELD_NUMBER = 3;
    private static final PVideoBackground DEFAULT_INSTANCE;
    public static final int FORSELL_FIELD_NUMBER = 15;
    public static final int FORVIP_FIELD_NUMBER = 13;
    public static final int FREENOW_FIELD_NUMBER = 14;
    public static final int GRADIENTCOLOR0_FIELD_NUMBER = 6;
    public static final int GRADIENTCOLOR1_FIELD_NUMBER = 7;
    public static final int GRADIENTCOLOR2_FIELD_NUMBER = 8;
    public static final int GRADIENTCOLOR3_FIELD_NUMBER = 9;
    public static final int GRADIENTCOLOR4_FIELD_NUMBER = 10;
    public static final int IMGPATH_FIELD_NUMBER = 11;
    public static final int INTENSITY_FIELD_NUMBER = 4;
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int PAGPATH_FIELD_NUMBER = 12;
    private static volatile Parser<PVideoBackground> PARSER = null;
    public static final int PRICE_FIELD_NUMBER = 16;
    public static final int REQUESTAD_FIELD_NUMBER = 17;
    private long backgroundId_;
    private int bgType_;
    private int bitField0_;
    private int color_;
    private boolean forSell_;
    private boolean forVip_;
    private boolean freeNow_;
    private int gradientColor0_;
    private int gradientColor1_;
    private int gradientColor2_;
    private int gradientColor3_;
    private int gradientColor4_;
    private float intensity_;
    private float price_;
    private boolean requestAd_;
    private String key_ = "";
    private String imgPath_ = "";
    private String pagPath_ = "";

    private PVideoBackground() {
    }

    public static void applySetKey(PVideoBackground background, String value) {
        background.setKey(value);
    }

    public static void applyClearKey(PVideoBackground background) {
        background.clearKey();
    }

    public static void applySetKeyBytes(PVideoBackground background, ByteString value) {
        background.setKeyBytes(value);
    }

    public static void applySetColor(PVideoBackground background, int value) {
        background.setColor(value);
    }

    public static void applyClearColor(PVideoBackground background) {
        background.clearColor();
    }

    public static void applySetIntensity(PVideoBackground background, float value) {
        background.setIntensity(value);
    }

    public static void applyClearIntensity(PVideoBackground background) {
        background.clearIntensity();
    }

    public static void applySetBgType(PVideoBackground background, int value) {
        background.setBgType(value);
    }

    public static void applyClearBgType(PVideoBackground background) {
        background.clearBgType();
    }

    public static void applySetGradientColor0(PVideoBackground background, int value) {
        background.setGradientColor0(value);
    }

    public static void applyClearGradientColor0(PVideoBackground background) {
        background.clearGradientColor0();
    }

    public static void applySetGradientColor1(PVideoBackground background, int value) {
        background.setGradientColor1(value);
    }

    public static void applyClearGradientColor1(PVideoBackground background) {
        background.clearGradientColor1();
    }

    public static void applySetGradientColor2(PVideoBackground background, int value) {
        background.setGradientColor2(value);
    }

    public static void applyClearGradientColor2(PVideoBackground background) {
        background.clearGradientColor2();
    }

    public static void applySetGradientColor3(PVideoBackground background, int value) {
        background.setGradientColor3(value);
    }

    public static void applyClearGradientColor3(PVideoBackground background) {
        background.clearGradientColor3();
    }

    public static void applySetGradientColor4(PVideoBackground background, int value) {
        background.setGradientColor4(value);
    }

    public static void applyClearGradientColor4(PVideoBackground background) {
        background.clearGradientColor4();
    }

    public static void applySetImgPath(PVideoBackground background, String value) {
        background.setImgPath(value);
    }

    public static void applyClearImgPath(PVideoBackground background) {
        background.clearImgPath();
    }

    public static void applySetImgPathBytes(PVideoBackground background, ByteString value) {
        background.setImgPathBytes(value);
    }

    public static void applySetPagPath(PVideoBackground background, String value) {
        background.setPagPath(value);
    }

    public static void applyClearPagPath(PVideoBackground background) {
        background.clearPagPath();
    }

    public static void applySetPagPathBytes(PVideoBackground background, ByteString value) {
        background.setPagPathBytes(value);
    }

    public static void applySetForVip(PVideoBackground background, boolean value) {
        background.setForVip(value);
    }

    public static void applyClearForVip(PVideoBackground background) {
        background.clearForVip();
    }

    public static void applySetFreeNow(PVideoBackground background, boolean value) {
        background.setFreeNow(value);
    }

    public static void applyClearFreeNow(PVideoBackground background) {
        background.clearFreeNow();
    }

    public static void applySetForSell(PVideoBackground background, boolean value) {
        background.setForSell(value);
    }

    public static void applyClearForSell(PVideoBackground background) {
        background.clearForSell();
    }

    public static void applySetPrice(PVideoBackground background, float value) {
        background.setPrice(value);
    }

    public static void applyClearPrice(PVideoBackground background) {
        background.clearPrice();
    }

    public static void applySetRequestAd(PVideoBackground background, boolean value) {
        background.setRequestAd(value);
    }

    public static void applyClearRequestAd(PVideoBackground background) {
        background.clearRequestAd();
    }

    public static void applySetBackgroundId(PVideoBackground background, long value) {
        background.setBackgroundId(value);
    }

    public static void applyClearBackgroundId(PVideoBackground background) {
        background.clearBackgroundId();
    }

    public static PVideoBackground defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        PVideoBackground defaultInstance = new PVideoBackground();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PVideoBackground.class, defaultInstance);
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public String getKey() {
        return this.key_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public ByteString getKeyBytes() {
        return ByteString.copyFromUtf8(this.key_);
    }

    private void setKey(String value) {
        value.getClass();
        this.key_ = value;
    }

    private void clearKey() {
        this.key_ = getDefaultInstance().getKey();
    }

    private void setKeyBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.key_ = value.toStringUtf8();
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public int getColor() {
        return this.color_;
    }

    private void setColor(int value) {
        this.color_ = value;
    }

    private void clearColor() {
        this.color_ = 0;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public float getIntensity() {
        return this.intensity_;
    }

    private void setIntensity(float value) {
        this.intensity_ = value;
    }

    private void clearIntensity() {
        this.intensity_ = 0.0f;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public int getBgType() {
        return this.bgType_;
    }

    private void setBgType(int value) {
        this.bgType_ = value;
    }

    private void clearBgType() {
        this.bgType_ = 0;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public int getGradientColor0() {
        return this.gradientColor0_;
    }

    private void setGradientColor0(int value) {
        this.gradientColor0_ = value;
    }

    private void clearGradientColor0() {
        this.gradientColor0_ = 0;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public int getGradientColor1() {
        return this.gradientColor1_;
    }

    private void setGradientColor1(int value) {
        this.gradientColor1_ = value;
    }

    private void clearGradientColor1() {
        this.gradientColor1_ = 0;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public int getGradientColor2() {
        return this.gradientColor2_;
    }

    private void setGradientColor2(int value) {
        this.gradientColor2_ = value;
    }

    private void clearGradientColor2() {
        this.gradientColor2_ = 0;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public int getGradientColor3() {
        return this.gradientColor3_;
    }

    private void setGradientColor3(int value) {
        this.gradientColor3_ = value;
    }

    private void clearGradientColor3() {
        this.gradientColor3_ = 0;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public int getGradientColor4() {
        return this.gradientColor4_;
    }

    private void setGradientColor4(int value) {
        this.gradientColor4_ = value;
    }

    private void clearGradientColor4() {
        this.gradientColor4_ = 0;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public String getImgPath() {
        return this.imgPath_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public ByteString getImgPathBytes() {
        return ByteString.copyFromUtf8(this.imgPath_);
    }

    private void setImgPath(String value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.imgPath_ = value;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public boolean hasImgPath() {
        return (this.bitField0_ & 1) != 0;
    }

    private void clearImgPath() {
        this.bitField0_ &= -2;
        this.imgPath_ = getDefaultInstance().getImgPath();
    }

    private void setImgPathBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.imgPath_ = value.toStringUtf8();
        this.bitField0_ |= 1;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public String getPagPath() {
        return this.pagPath_;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public ByteString getPagPathBytes() {
        return ByteString.copyFromUtf8(this.pagPath_);
    }

    private void setPagPath(String value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.pagPath_ = value;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public boolean hasPagPath() {
        return (this.bitField0_ & 2) != 0;
    }

    private void clearPagPath() {
        this.bitField0_ &= -3;
        this.pagPath_ = getDefaultInstance().getPagPath();
    }

    private void setPagPathBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.pagPath_ = value.toStringUtf8();
        this.bitField0_ |= 2;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public boolean getForVip() {
        return this.forVip_;
    }

    private void setForVip(boolean value) {
        this.forVip_ = value;
    }

    private void clearForVip() {
        this.forVip_ = false;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public boolean getFreeNow() {
        return this.freeNow_;
    }

    private void setFreeNow(boolean value) {
        this.freeNow_ = value;
    }

    private void clearFreeNow() {
        this.freeNow_ = false;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public boolean getForSell() {
        return this.forSell_;
    }

    private void setForSell(boolean value) {
        this.forSell_ = value;
    }

    private void clearForSell() {
        this.forSell_ = false;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public float getPrice() {
        return this.price_;
    }

    private void setPrice(float value) {
        this.price_ = value;
    }

    private void clearPrice() {
        this.price_ = 0.0f;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public boolean getRequestAd() {
        return this.requestAd_;
    }

    private void setRequestAd(boolean value) {
        this.requestAd_ = value;
    }

    private void clearRequestAd() {
        this.requestAd_ = false;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
    public long getBackgroundId() {
        return this.backgroundId_;
    }

    private void setBackgroundId(long value) {
        this.backgroundId_ = value;
    }

    private void clearBackgroundId() {
        this.backgroundId_ = 0;
    }

    public static PVideoBackground parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVideoBackground parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PVideoBackground parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVideoBackground parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PVideoBackground parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PVideoBackground parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PVideoBackground parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PVideoBackground parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PVideoBackground parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PVideoBackground parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PVideoBackground parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PVideoBackground parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PVideoBackground prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PVideoBackground, Builder> implements PVideoBackgroundOrBuilder {

        private Builder() {
            super(PVideoBackground.defaultInstance());
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public String getKey() {
            return this.instance.getKey();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public ByteString getKeyBytes() {
            return this.instance.getKeyBytes();
        }

        public Builder setKey(String value) {
            copyOnWrite();
            PVideoBackground.applySetKey(this.instance, value);
            return this;
        }

        public Builder clearKey() {
            copyOnWrite();
            PVideoBackground.applyClearKey(this.instance);
            return this;
        }

        public Builder setKeyBytes(ByteString value) {
            copyOnWrite();
            PVideoBackground.applySetKeyBytes(this.instance, value);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public int getColor() {
            return this.instance.getColor();
        }

        public Builder setColor(int value) {
            copyOnWrite();
            PVideoBackground.applySetColor(this.instance, value);
            return this;
        }

        public Builder clearColor() {
            copyOnWrite();
            PVideoBackground.applyClearColor(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public float getIntensity() {
            return this.instance.getIntensity();
        }

        public Builder setIntensity(float value) {
            copyOnWrite();
            PVideoBackground.applySetIntensity(this.instance, value);
            return this;
        }

        public Builder clearIntensity() {
            copyOnWrite();
            PVideoBackground.applyClearIntensity(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public int getBgType() {
            return this.instance.getBgType();
        }

        public Builder setBgType(int value) {
            copyOnWrite();
            PVideoBackground.applySetBgType(this.instance, value);
            return this;
        }

        public Builder clearBgType() {
            copyOnWrite();
            PVideoBackground.applyClearBgType(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public int getGradientColor0() {
            return this.instance.getGradientColor0();
        }

        public Builder setGradientColor0(int value) {
            copyOnWrite();
            PVideoBackground.applySetGradientColor0(this.instance, value);
            return this;
        }

        public Builder clearGradientColor0() {
            copyOnWrite();
            PVideoBackground.applyClearGradientColor0(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public int getGradientColor1() {
            return this.instance.getGradientColor1();
        }

        public Builder setGradientColor1(int value) {
            copyOnWrite();
            PVideoBackground.applySetGradientColor1(this.instance, value);
            return this;
        }

        public Builder clearGradientColor1() {
            copyOnWrite();
            PVideoBackground.applyClearGradientColor1(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public int getGradientColor2() {
            return this.instance.getGradientColor2();
        }

        public Builder setGradientColor2(int value) {
            copyOnWrite();
            PVideoBackground.applySetGradientColor2(this.instance, value);
            return this;
        }

        public Builder clearGradientColor2() {
            copyOnWrite();
            PVideoBackground.applyClearGradientColor2(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public int getGradientColor3() {
            return this.instance.getGradientColor3();
        }

        public Builder setGradientColor3(int value) {
            copyOnWrite();
            PVideoBackground.applySetGradientColor3(this.instance, value);
            return this;
        }

        public Builder clearGradientColor3() {
            copyOnWrite();
            PVideoBackground.applyClearGradientColor3(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public int getGradientColor4() {
            return this.instance.getGradientColor4();
        }

        public Builder setGradientColor4(int value) {
            copyOnWrite();
            PVideoBackground.applySetGradientColor4(this.instance, value);
            return this;
        }

        public Builder clearGradientColor4() {
            copyOnWrite();
            PVideoBackground.applyClearGradientColor4(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public String getImgPath() {
            return this.instance.getImgPath();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public ByteString getImgPathBytes() {
            return this.instance.getImgPathBytes();
        }

        public Builder setImgPath(String value) {
            copyOnWrite();
            PVideoBackground.applySetImgPath(this.instance, value);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public boolean hasImgPath() {
            return this.instance.hasImgPath();
        }

        public Builder clearImgPath() {
            copyOnWrite();
            PVideoBackground.applyClearImgPath(this.instance);
            return this;
        }

        public Builder setImgPathBytes(ByteString value) {
            copyOnWrite();
            PVideoBackground.applySetImgPathBytes(this.instance, value);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public String getPagPath() {
            return this.instance.getPagPath();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public ByteString getPagPathBytes() {
            return this.instance.getPagPathBytes();
        }

        public Builder setPagPath(String value) {
            copyOnWrite();
            PVideoBackground.applySetPagPath(this.instance, value);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public boolean hasPagPath() {
            return this.instance.hasPagPath();
        }

        public Builder clearPagPath() {
            copyOnWrite();
            PVideoBackground.applyClearPagPath(this.instance);
            return this;
        }

        public Builder setPagPathBytes(ByteString value) {
            copyOnWrite();
            PVideoBackground.applySetPagPathBytes(this.instance, value);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public boolean getForVip() {
            return ((PVideoBackground) this.instance).getForVip();
        }

        public Builder setForVip(boolean value) {
            copyOnWrite();
            PVideoBackground.applySetForVip((PVideoBackground) this.instance, value);
            return this;
        }

        public Builder clearForVip() {
            copyOnWrite();
            PVideoBackground.applyClearForVip((PVideoBackground) this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public boolean getFreeNow() {
            return ((PVideoBackground) this.instance).getFreeNow();
        }

        public Builder setFreeNow(boolean value) {
            copyOnWrite();
            PVideoBackground.applySetFreeNow((PVideoBackground) this.instance, value);
            return this;
        }

        public Builder clearFreeNow() {
            copyOnWrite();
            PVideoBackground.applyClearFreeNow((PVideoBackground) this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public boolean getForSell() {
            return ((PVideoBackground) this.instance).getForSell();
        }

        public Builder setForSell(boolean value) {
            copyOnWrite();
            PVideoBackground.applySetForSell((PVideoBackground) this.instance, value);
            return this;
        }

        public Builder clearForSell() {
            copyOnWrite();
            PVideoBackground.applyClearForSell((PVideoBackground) this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public float getPrice() {
            return this.instance.getPrice();
        }

        public Builder setPrice(float value) {
            copyOnWrite();
            PVideoBackground.applySetPrice(this.instance, value);
            return this;
        }

        public Builder clearPrice() {
            copyOnWrite();
            PVideoBackground.applyClearPrice(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public boolean getRequestAd() {
            return this.instance.getRequestAd();
        }

        public Builder setRequestAd(boolean value) {
            copyOnWrite();
            PVideoBackground.applySetRequestAd(this.instance, value);
            return this;
        }

        public Builder clearRequestAd() {
            copyOnWrite();
            PVideoBackground.applyClearRequestAd(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PVideoBackgroundOrBuilder
        public long getBackgroundId() {
            return this.instance.getBackgroundId();
        }

        public Builder setBackgroundId(long value) {
            copyOnWrite();
            PVideoBackground.applySetBackgroundId(this.instance, value);
            return this;
        }

        public Builder clearBackgroundId() {
            copyOnWrite();
            PVideoBackground.applyClearBackgroundId(this.instance);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PVideoBackground();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "key_", "color_", "intensity_", "bgType_", "gradientColor0_", "gradientColor1_", "gradientColor2_", "gradientColor3_", "gradientColor4_", "imgPath_", "pagPath_", "forVip_", "freeNow_", "forSell_", "price_", "requestAd_", "backgroundId_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0011\0\u0001\u0001\u0012\u0011\0\0\0\u0001\u0208\u0003\u0004\u0004\u0001\u0005\u0004\u0006\u0004\u0007\u0004\b\u0004\t\u0004\n\u0004\u000b\u1208\0\f\u1208\u0001\r\u0007\u000e\u0007\u000f\u0007\u0010\u0001\u0011\u0007\u0012\u0002", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PVideoBackground> parser = PARSER;
                if (parser == null) {
                    synchronized (PVideoBackground.class) {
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

    public static PVideoBackground getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PVideoBackground> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

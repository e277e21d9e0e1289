package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PRectangle extends GeneratedMessageLite<PRectangle, PRectangle.Builder> implements PRectangleOrBuilder {
    private static final PRectangle DEFAULT_INSTANCE;
    private static volatile Parser<PRectangle> PARSER = null;
    public static final int POINT0_FIELD_NUMBER = 1;
    public static final int POINT1_FIELD_NUMBER = 2;
    public static final int POINT2_FIELD_NUMBER = 3;
    public static final int POINT3_FIELD_NUMBER = 4;
    private PPoint point0_;
    private PPoint point1_;
    private PPoint point2_;
    private PPoint point3_;

    public static final class Builder extends GeneratedMessageLite.Builder<PRectangle, Builder> implements PRectangleOrBuilder {

        private Builder() {
            super(PRectangle.defaultInstance());
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
        public boolean hasPoint0() {
            return this.instance.hasPoint0();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
        public PPoint getPoint0() {
            return this.instance.getPoint0();
        }

        public Builder setPoint0(PPoint point) {
            copyOnWrite();
            PRectangle.setPoint0Of(this.instance, point);
            return this;
        }

        public Builder setPoint0(PPoint.Builder builderObj) {
            copyOnWrite();
            PRectangle.setPoint0Of(this.instance, builderObj.build());
            return this;
        }

        public Builder mergePoint0(PPoint point) {
            copyOnWrite();
            PRectangle.mergePoint0Of(this.instance, point);
            return this;
        }

        public Builder clearPoint0() {
            copyOnWrite();
            PRectangle.clearPoint0Of(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
        public boolean hasPoint1() {
            return this.instance.hasPoint1();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
        public PPoint getPoint1() {
            return this.instance.getPoint1();
        }

        public Builder setPoint1(PPoint point) {
            copyOnWrite();
            PRectangle.setPoint1Of(this.instance, point);
            return this;
        }

        public Builder setPoint1(PPoint.Builder builderObj) {
            copyOnWrite();
            PRectangle.setPoint1Of(this.instance, builderObj.build());
            return this;
        }

        public Builder mergePoint1(PPoint point) {
            copyOnWrite();
            PRectangle.mergePoint1Of(this.instance, point);
            return this;
        }

        public Builder clearPoint1() {
            copyOnWrite();
            PRectangle.clearPoint1Of(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
        public boolean hasPoint2() {
            return this.instance.hasPoint2();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
        public PPoint getPoint2() {
            return this.instance.getPoint2();
        }

        public Builder setPoint2(PPoint point) {
            copyOnWrite();
            PRectangle.setPoint2Of(this.instance, point);
            return this;
        }

        public Builder setPoint2(PPoint.Builder builderObj) {
            copyOnWrite();
            PRectangle.setPoint2Of(this.instance, builderObj.build());
            return this;
        }

        public Builder mergePoint2(PPoint point) {
            copyOnWrite();
            PRectangle.mergePoint2Of(this.instance, point);
            return this;
        }

        public Builder clearPoint2() {
            copyOnWrite();
            PRectangle.clearPoint2Of(this.instance);
            return this;
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
        public boolean hasPoint3() {
            return this.instance.hasPoint3();
        }

        @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
        public PPoint getPoint3() {
            return this.instance.getPoint3();
        }

        public Builder setPoint3(PPoint point) {
            copyOnWrite();
            PRectangle.setPoint3Of(this.instance, point);
            return this;
        }

        public Builder setPoint3(PPoint.Builder builderObj) {
            copyOnWrite();
            PRectangle.setPoint3Of(this.instance, builderObj.build());
            return this;
        }

        public Builder mergePoint3(PPoint point) {
            copyOnWrite();
            PRectangle.mergePoint3Of(this.instance, point);
            return this;
        }

        public Builder clearPoint3() {
            copyOnWrite();
            PRectangle.clearPoint3Of(this.instance);
            return this;
        }
    }

    private PRectangle() {
    }

    // Static entry points the Builder uses to reach the private mutators.
    private static void clearPoint0Of(PRectangle rectangle) {
        rectangle.clearPoint0();
    }

    private static void clearPoint1Of(PRectangle rectangle) {
        rectangle.clearPoint1();
    }

    private static void clearPoint2Of(PRectangle rectangle) {
        rectangle.clearPoint2();
    }

    private static void clearPoint3Of(PRectangle rectangle) {
        rectangle.clearPoint3();
    }

    private static void mergePoint0Of(PRectangle rectangle, PPoint point) {
        rectangle.mergePoint0(point);
    }

    private static void mergePoint1Of(PRectangle rectangle, PPoint point) {
        rectangle.mergePoint1(point);
    }

    private static void mergePoint2Of(PRectangle rectangle, PPoint point) {
        rectangle.mergePoint2(point);
    }

    private static void mergePoint3Of(PRectangle rectangle, PPoint point) {
        rectangle.mergePoint3(point);
    }

    private static void setPoint0Of(PRectangle rectangle, PPoint point) {
        rectangle.setPoint0(point);
    }

    private static void setPoint1Of(PRectangle rectangle, PPoint point) {
        rectangle.setPoint1(point);
    }

    private static void setPoint2Of(PRectangle rectangle, PPoint point) {
        rectangle.setPoint2(point);
    }

    private static void setPoint3Of(PRectangle rectangle, PPoint point) {
        rectangle.setPoint3(point);
    }

    public static PRectangle defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
    public boolean hasPoint0() {
        return this.point0_ != null;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
    public PPoint getPoint0() {
        PPoint pPoint = this.point0_;
        return pPoint == null ? PPoint.getDefaultInstance() : pPoint;
    }

    private void setPoint0(PPoint value) {
        value.getClass();
        this.point0_ = value;
    }

    private void mergePoint0(PPoint value) {
        value.getClass();
        PPoint pPoint = this.point0_;
        if (pPoint == null || pPoint == PPoint.getDefaultInstance()) {
            this.point0_ = value;
        } else {
            this.point0_ = PPoint.newBuilder(this.point0_).mergeFrom(value).buildPartial();
        }
    }

    private void clearPoint0() {
        this.point0_ = null;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
    public boolean hasPoint1() {
        return this.point1_ != null;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
    public PPoint getPoint1() {
        PPoint pPoint = this.point1_;
        return pPoint == null ? PPoint.getDefaultInstance() : pPoint;
    }

    private void setPoint1(PPoint value) {
        value.getClass();
        this.point1_ = value;
    }

    private void mergePoint1(PPoint value) {
        value.getClass();
        PPoint pPoint = this.point1_;
        if (pPoint == null || pPoint == PPoint.getDefaultInstance()) {
            this.point1_ = value;
        } else {
            this.point1_ = PPoint.newBuilder(this.point1_).mergeFrom(value).buildPartial();
        }
    }

    private void clearPoint1() {
        this.point1_ = null;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
    public boolean hasPoint2() {
        return this.point2_ != null;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
    public PPoint getPoint2() {
        PPoint pPoint = this.point2_;
        return pPoint == null ? PPoint.getDefaultInstance() : pPoint;
    }

    private void setPoint2(PPoint value) {
        value.getClass();
        this.point2_ = value;
    }

    private void mergePoint2(PPoint value) {
        value.getClass();
        PPoint pPoint = this.point2_;
        if (pPoint == null || pPoint == PPoint.getDefaultInstance()) {
            this.point2_ = value;
        } else {
            this.point2_ = PPoint.newBuilder(this.point2_).mergeFrom(value).buildPartial();
        }
    }

    private void clearPoint2() {
        this.point2_ = null;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
    public boolean hasPoint3() {
        return this.point3_ != null;
    }

    @Override // com.fenvaro.video.editor.ui.state.proto.PRectangleOrBuilder
    public PPoint getPoint3() {
        PPoint pPoint = this.point3_;
        return pPoint == null ? PPoint.getDefaultInstance() : pPoint;
    }

    private void setPoint3(PPoint value) {
        value.getClass();
        this.point3_ = value;
    }

    private void mergePoint3(PPoint value) {
        value.getClass();
        PPoint pPoint = this.point3_;
        if (pPoint == null || pPoint == PPoint.getDefaultInstance()) {
            this.point3_ = value;
        } else {
            this.point3_ = PPoint.newBuilder(this.point3_).mergeFrom(value).buildPartial();
        }
    }

    private void clearPoint3() {
        this.point3_ = null;
    }

    public static PRectangle parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PRectangle parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PRectangle parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PRectangle parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PRectangle parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PRectangle parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PRectangle parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PRectangle parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PRectangle parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PRectangle parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PRectangle parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PRectangle parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PRectangle prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PRectangle();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"point0_", "point1_", "point2_", "point3_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004\t", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PRectangle> parser = PARSER;
                if (parser == null) {
                    synchronized (PRectangle.class) {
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

    static {
        PRectangle defaultInstance = new PRectangle();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PRectangle.class, defaultInstance);
    }

    public static PRectangle getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PRectangle> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Generated protobuf type: PVideoState
 */
public final class PVideoState extends GeneratedMessageLite<
    PVideoState, PVideoState.Builder> implements
    PVideoStateOrBuilder {
  private PVideoState() {
    key_ = "";
    title_ = "";
  }
  public static final int KEY_FIELD_NUMBER = 1;
  private String key_;
  /**
   * <code>string key = 1;</code>
   * @return The key.
   */
  @java.lang.Override
  public String getKey() {
    return key_;
  }
  /**
   * <code>string key = 1;</code>
   * @return The bytes for key.
   */
  @java.lang.Override
  public ByteString
      getKeyBytes() {
    return ByteString.copyFromUtf8(key_);
  }
  /**
   * <code>string key = 1;</code>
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
   * @param value The bytes for key to set.
   */
  private void setKeyBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    key_ = value.toStringUtf8();
    
  }

  public static final int LASTINDEX_FIELD_NUMBER = 2;
  private int lastIndex_;
  /**
   * <code>int32 lastIndex = 2;</code>
   * @return The lastIndex.
   */
  @java.lang.Override
  public int getLastIndex() {
    return lastIndex_;
  }
  /**
   * <code>int32 lastIndex = 2;</code>
   * @param value The lastIndex to set.
   */
  private void setLastIndex(int value) {
    
    lastIndex_ = value;
  }
  /**
   * <code>int32 lastIndex = 2;</code>
   */
  private void clearLastIndex() {

    lastIndex_ = 0;
  }

  public static final int TITLE_FIELD_NUMBER = 3;
  private String title_;
  /**
   * <code>string title = 3;</code>
   * @return The title.
   */
  @java.lang.Override
  public String getTitle() {
    return title_;
  }
  /**
   * <code>string title = 3;</code>
   * @return The bytes for title.
   */
  @java.lang.Override
  public ByteString
      getTitleBytes() {
    return ByteString.copyFromUtf8(title_);
  }
  /**
   * <code>string title = 3;</code>
   * @param value The title to set.
   */
  private void setTitle(
      String value) {
    value.getClass();
  
    title_ = value;
  }
  /**
   * <code>string title = 3;</code>
   */
  private void clearTitle() {
    
    title_ = getDefaultInstance().getTitle();
  }
  /**
   * <code>string title = 3;</code>
   * @param value The bytes for title to set.
   */
  private void setTitleBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    title_ = value.toStringUtf8();
    
  }

  public static final int WATERMARK_FIELD_NUMBER = 4;
  private boolean waterMark_;
  /**
   * <code>bool waterMark = 4;</code>
   * @return The waterMark.
   */
  @java.lang.Override
  public boolean getWaterMark() {
    return waterMark_;
  }
  /**
   * <code>bool waterMark = 4;</code>
   * @param value The waterMark to set.
   */
  private void setWaterMark(boolean value) {
    
    waterMark_ = value;
  }
  /**
   * <code>bool waterMark = 4;</code>
   */
  private void clearWaterMark() {

    waterMark_ = false;
  }

  public static final int VIDEOLAYER_FIELD_NUMBER = 5;
  private PVideoLayer videoLayer_;
  /**
   * <code>PVideoLayer videoLayer = 5;</code>
   */
  @java.lang.Override
  public boolean hasVideoLayer() {
    return videoLayer_ != null;
  }
  /**
   * <code>PVideoLayer videoLayer = 5;</code>
   * @return The videoLayer.
   */
  @java.lang.Override
  public PVideoLayer getVideoLayer() {
    return videoLayer_ == null ? PVideoLayer.getDefaultInstance() : videoLayer_;
  }
  /**
   * <code>PVideoLayer videoLayer = 5;</code>
   */
  private void setVideoLayer(PVideoLayer value) {
    value.getClass();
  videoLayer_ = value;
    
  }
  /**
   * <code>PVideoLayer videoLayer = 5;</code>
   */
  private void clearVideoLayer() {
    videoLayer_ = null;
    
  }
  /**
   * <code>PVideoLayer videoLayer = 5;</code>
   */
  private void mergeVideoLayer(PVideoLayer value) {
    value.getClass();
  if (videoLayer_ != null &&
        videoLayer_ != PVideoLayer.getDefaultInstance()) {
      videoLayer_ =
        PVideoLayer.newBuilder(videoLayer_).mergeFrom(value).buildPartial();
    } else {
      videoLayer_ = value;
    }
    
  }

  public static PVideoState parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PVideoState parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PVideoState parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PVideoState parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PVideoState parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PVideoState parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PVideoState parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PVideoState parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PVideoState parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PVideoState parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PVideoState parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PVideoState parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        PVideoState, Builder> implements
      PVideoStateOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string key = 1;</code>
     * @return The key.
     */
    @java.lang.Override
    public String getKey() {
      return instance.getKey();
    }
    /**
     * <code>string key = 1;</code>
     * @return The bytes for key.
     */
    @java.lang.Override
    public ByteString
        getKeyBytes() {
      return instance.getKeyBytes();
    }
    /**
     * <code>string key = 1;</code>
     * @param value The key to set.
     * @return This builder for chaining.
     */
    public Builder setKey(
        String value) {
      copyOnWrite();
      instance.setKey(value);
      return this;
    }
    /**
     * <code>string key = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearKey() {
      copyOnWrite();
      instance.clearKey();
      return this;
    }
    /**
     * <code>string key = 1;</code>
     * @param value The bytes for key to set.
     * @return This builder for chaining.
     */
    public Builder setKeyBytes(
        ByteString value) {
      copyOnWrite();
      instance.setKeyBytes(value);
      return this;
    }

    /**
     * <code>int32 lastIndex = 2;</code>
     * @return The lastIndex.
     */
    @java.lang.Override
    public int getLastIndex() {
      return instance.getLastIndex();
    }
    /**
     * <code>int32 lastIndex = 2;</code>
     * @param value The lastIndex to set.
     * @return This builder for chaining.
     */
    public Builder setLastIndex(int value) {
      copyOnWrite();
      instance.setLastIndex(value);
      return this;
    }
    /**
     * <code>int32 lastIndex = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearLastIndex() {
      copyOnWrite();
      instance.clearLastIndex();
      return this;
    }

    /**
     * <code>string title = 3;</code>
     * @return The title.
     */
    @java.lang.Override
    public String getTitle() {
      return instance.getTitle();
    }
    /**
     * <code>string title = 3;</code>
     * @return The bytes for title.
     */
    @java.lang.Override
    public ByteString
        getTitleBytes() {
      return instance.getTitleBytes();
    }
    /**
     * <code>string title = 3;</code>
     * @param value The title to set.
     * @return This builder for chaining.
     */
    public Builder setTitle(
        String value) {
      copyOnWrite();
      instance.setTitle(value);
      return this;
    }
    /**
     * <code>string title = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearTitle() {
      copyOnWrite();
      instance.clearTitle();
      return this;
    }
    /**
     * <code>string title = 3;</code>
     * @param value The bytes for title to set.
     * @return This builder for chaining.
     */
    public Builder setTitleBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTitleBytes(value);
      return this;
    }

    /**
     * <code>bool waterMark = 4;</code>
     * @return The waterMark.
     */
    @java.lang.Override
    public boolean getWaterMark() {
      return instance.getWaterMark();
    }
    /**
     * <code>bool waterMark = 4;</code>
     * @param value The waterMark to set.
     * @return This builder for chaining.
     */
    public Builder setWaterMark(boolean value) {
      copyOnWrite();
      instance.setWaterMark(value);
      return this;
    }
    /**
     * <code>bool waterMark = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearWaterMark() {
      copyOnWrite();
      instance.clearWaterMark();
      return this;
    }

    /**
     * <code>PVideoLayer videoLayer = 5;</code>
     */
    @java.lang.Override
    public boolean hasVideoLayer() {
      return instance.hasVideoLayer();
    }
    /**
     * <code>PVideoLayer videoLayer = 5;</code>
     * @return The videoLayer.
     */
    @java.lang.Override
    public PVideoLayer getVideoLayer() {
      return instance.getVideoLayer();
    }
    /**
     * <code>PVideoLayer videoLayer = 5;</code>
     */
    public Builder setVideoLayer(PVideoLayer value) {
      copyOnWrite();
      instance.setVideoLayer(value);
      return this;
      }
    /**
     * <code>PVideoLayer videoLayer = 5;</code>
     */
    public Builder setVideoLayer(
        PVideoLayer.Builder builderForValue) {
      copyOnWrite();
      instance.setVideoLayer(builderForValue.build());
      return this;
    }
    /**
     * <code>PVideoLayer videoLayer = 5;</code>
     */
    public Builder mergeVideoLayer(PVideoLayer value) {
      copyOnWrite();
      instance.mergeVideoLayer(value);
      return this;
    }
    /**
     * <code>PVideoLayer videoLayer = 5;</code>
     */
    public Builder clearVideoLayer() {  copyOnWrite();
      instance.clearVideoLayer();
      return this;
    }

  }
  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PVideoState();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "key_",
            "lastIndex_",
            "title_",
            "waterMark_",
            "videoLayer_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0004" +
              "\u0003\u0208\u0004\u0007\u0005\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<PVideoState> parser = PARSER;
        if (parser == null) {
          synchronized (PVideoState.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PVideoState>(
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


  private static final PVideoState DEFAULT_INSTANCE;
  static {
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = new PVideoState();
    GeneratedMessageLite.registerDefaultInstance(
      PVideoState.class, DEFAULT_INSTANCE);
  }

  public static PVideoState getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<PVideoState> PARSER;

  public static com.google.protobuf.Parser<PVideoState> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static PVideoState getDefaultState() {
    return new PVideoState();
  }

  public static Builder newBuilder(PVideoState state) {
    return DEFAULT_INSTANCE.createBuilder(state);
  }

  // Static entry points to the private mutators
  private static void setKeyOf(PVideoState state, String key) {
    state.setKey(key);
  }
  private static void clearKeyOf(PVideoState state) {
    state.clearKey();
  }

  private static void setKeyBytesOf(PVideoState state, ByteString keyBytes) {
    state.setKeyBytes(keyBytes);
  }

  private static void setLastIndexOf(PVideoState state, int lastIndex) {
    state.setLastIndex(lastIndex);
  }
  private static void clearLastIndexOf(PVideoState state) {
    state.clearLastIndex();
  }

  private static void setTitleOf(PVideoState state, String key) {
    state.setTitle(key);
  }
  private static void clearTitleOf(PVideoState state) {
    state.clearTitle();
  }

  private static void setTitleBytesOf(PVideoState state, ByteString titleBytes) {
    state.setTitleBytes(titleBytes);
  }

  private static void setWaterMarkOf(PVideoState state, boolean waterMark) {
    state.setWaterMark(waterMark);
  }
  private static void clearWaterMarkOf(PVideoState state) {
    state.clearWaterMark();
  }

  private static void setVideoLayerOf(PVideoState state, PVideoLayer value) {
    state.setVideoLayer(value);
  }
  private static void clearVideoLayerOf(PVideoState state) {
    state.clearVideoLayer();
  }
  private static void mergeVideoLayerOf(PVideoState state, PVideoLayer videoLayer) {
    state.mergeVideoLayer(videoLayer);
  }

}

package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;

/**
 * Read-only view shared by PVideoState and its Builder. getVideoLayer returns the default instance
 * when unset, so only hasVideoLayer tells absent from empty; string getters return "" rather than
 * null.
 */
public interface PVideoStateOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string key = 1;</code>
   * @return The key.
   */
  String getKey();
  /**
   * <code>string key = 1;</code>
   * @return The bytes for key.
   */
  ByteString
      getKeyBytes();

  /**
   * <code>int32 lastIndex = 2;</code>
   * @return The lastIndex.
   */
  int getLastIndex();

  /**
   * <code>string title = 3;</code>
   * @return The title.
   */
  String getTitle();
  /**
   * <code>string title = 3;</code>
   * @return The bytes for title.
   */
  ByteString
      getTitleBytes();

  /**
   * <code>bool waterMark = 4;</code>
   * @return The waterMark.
   */
  boolean getWaterMark();

  /**
   * <code>PVideoLayer videoLayer = 5;</code>
   */
  boolean hasVideoLayer();
  /**
   * <code>PVideoLayer videoLayer = 5;</code>
   * @return The videoLayer.
   */
  PVideoLayer getVideoLayer();
}

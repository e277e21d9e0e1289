package com.fenvaro.video.editor.ui.state.proto;

/**
 * Read-only view shared by PVideoText and its Builder. Only layerElement tracks presence: check
 * hasLayerElement, since getLayerElement returns PTextElement's default instance rather than null
 * when unset. The other fields cannot tell unset from their default value.
 */
public interface PVideoTextOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional PTextElement layerElement = 8;</code>
     */
    boolean hasLayerElement();
    /**
     * <code>optional PTextElement layerElement = 8;</code>
     */
    PTextElement getLayerElement();

    /**
     * <code>string key = 1;</code>
     * @return The key.
     */
    java.lang.String getKey();
    /**
     * <code>string key = 1;</code>
     * @return The bytes for key.
     */
    com.google.protobuf.ByteString
    getKeyBytes();

    /**
     * <code>int32 paramPos = 2;</code>
     * @return The paramPos.
     */
    int getParamPos();

    /**
     * <code>int64 layerStartUs = 3;</code>
     * @return The layerStartUs.
     */
    long getLayerStartUs();

    /**
     * <code>int64 layerEndUs = 4;</code>
     * @return The layerEndUs.
     */
    long getLayerEndUs();

    /**
     * <code>string text = 5;</code>
     * @return The text.
     */
    java.lang.String getText();
    /**
     * <code>string text = 5;</code>
     * @return The bytes for text.
     */
    com.google.protobuf.ByteString
    getTextBytes();

    /**
     * <code>int32 timelineColor = 6;</code>
     * @return The timelineColor.
     */
    int getTimelineColor();
}

package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its Builder, so callers can read fields from either;
 * Builder reads reflect edits not yet built. Unset strings read as empty, numbers as zero, isMute
 * as false, never null.
 */
public interface PVideoAudioOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string key = 1;</code>
     *
     * @return The key.
     */
    String getKey();

    /**
     * <code>string key = 1;</code>
     *
     * @return The bytes for key.
     */
    ByteString
    getKeyBytes();

    /**
     * @return The paramPos.
     */
    int getParamPos();

    /**
     * @return The layerStartUs.
     */
    long getLayerStartUs();

    /**
     * @return The startUs.
     */
    long getStartUs();

    /**
     * @return The endUs.
     */
    long getEndUs();

    /**
     * @return The durationUs.
     */
    long getDurationUs();

    /**
     * <code>string path = 7;</code>
     *
     * @return The path.
     */
    String getPath();

    /**
     * <code>string path = 7;</code>
     *
     * @return The bytes for path.
     */
    ByteString
    getPathBytes();

    /**
     * @return The volume.
     */
    float getVolume();

    /**
     * @return The isMute.
     */
    boolean getIsMute();

    /**
     * @return The timelineColor.
     */
    int getTimelineColor();

    /**
     * <code>int32 audioType = 11;</code>
     *
     * @return The audioType.
     */
    int getAudioType();
}

/*
 * Read-only accessors for a clip message: key and path strings with byte forms, microsecond-named
 * timing longs, size and rotation ints, speed, volume, and nested messages such as PVideoCanvasEx.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PVideoClipOrBuilder extends MessageLiteOrBuilder {
    PVideoBackground getBackground();

    PVideoCanvasEx getCanvasEx();

    int getClipPos();

    long getDurationUs();

    long getEndUs();

    PVideoFilter getFilter();

    boolean getIsMute();

    String getKey();

    ByteString getKeyBytes();

    long getLayerStartUs();

    int getMediaType();

    int getOriginHeight();

    int getOriginRotation();

    int getOriginWidth();

    String getPath();

    ByteString getPathBytes();

    float getSpeed();

    long getStartUs();

    PVideoTransitions getTransition();

    float getVolume();

    /**
     * Nested message fields come with has checks, since under protobuf-lite conventions their
     * getters return a default message rather than null when unset.
     */
    boolean hasBackground();

    boolean hasCanvasEx();

    boolean hasFilter();

    boolean hasTransition();
}

/*
 * Read-only accessors shared by the PVideoCanvasEx message and its Builder, whose getters forward
 * to the instance it wraps.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PVideoCanvasExOrBuilder extends MessageLiteOrBuilder {
    boolean getFlipHorizontal();

    boolean getFlipVertical();

    String getKey();

    /**
     * In the message, a new ByteString is built from the key's UTF-8 encoding on each call.
     */
    ByteString getKeyBytes();

    int getRotate();

    float getScale();

    int getSideMode();

    float getTranX();

    float getTranY();
}

/*
 * Read-only accessors shared by PVideoFilter and its Builder.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PVideoFilterOrBuilder extends MessageLiteOrBuilder {
    float getIntensity();

    String getKey();

    /**
     * UTF-8 encoding of getKey, built anew on each call.
     */
    ByteString getKeyBytes();

    String getLutFileName();

    ByteString getLutFileNameBytes();
}

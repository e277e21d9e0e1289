/*
 * Read-only accessors for a canvas message: a key string with its UTF-8 byte form, and four int
 * dimensions.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PVideoCanvasOrBuilder extends MessageLiteOrBuilder {
    String getKey();

    ByteString getKeyBytes();

    int getOriginH();

    int getOriginW();

    int getRatioH();

    int getRatioW();
}

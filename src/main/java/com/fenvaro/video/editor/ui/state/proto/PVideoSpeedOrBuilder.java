/*
 * Read-only key and speed accessors shared by PVideoSpeed and its Builder.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PVideoSpeedOrBuilder extends MessageLiteOrBuilder {
    String getKey();

    ByteString getKeyBytes();

    float getSpeed();
}

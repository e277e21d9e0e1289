package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared by PPoint and its Builder; unset coordinates read 0.
 */
public interface PPointOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>float x = 1;</code>
     */
    float getX();

    /**
     * <code>float y = 2;</code>
     */
    float getY();
}

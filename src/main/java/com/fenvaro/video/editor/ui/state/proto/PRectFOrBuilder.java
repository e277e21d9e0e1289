package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared by PRectF and its Builder; fields are unchecked floats, 0 when unset.
 */
public interface PRectFOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>float l = 1;</code>
     */
    float getL();

    /**
     * <code>float t = 2;</code>
     */
    float getT();

    /**
     * <code>float r = 3;</code>
     */
    float getR();

    /**
     * <code>float b = 4;</code>
     */
    float getB();
}

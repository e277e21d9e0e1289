package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared by PVideoTransitions and its Builder.
 */
public interface PVideoTransitionsOrBuilder extends MessageLiteOrBuilder {
    String getKey();

    String getTransType();

    long getDuration();
}

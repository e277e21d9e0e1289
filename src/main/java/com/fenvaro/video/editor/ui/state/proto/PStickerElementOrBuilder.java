/*
 * Read-only accessors for the ten sticker fields, implemented by PStickerElement and by its
 * Builder, which forwards each call to the message it wraps.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PStickerElementOrBuilder extends MessageLiteOrBuilder {
    float getDegree();

    boolean getFlip();

    boolean getIsInited();

    boolean getIsShowBorder();

    int getLayerId();

    float getScaleOrigin();

    float getTranslateX();

    float getTranslateY();

    float getViewHeight();

    float getViewWidth();
}

/*
 * Read-only accessors for a text element: the same placement fields as the sticker element, plus
 * text, font, border, shadow and label styling, in the lite protobuf OrBuilder style.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PTextElementOrBuilder extends MessageLiteOrBuilder {
    int getAdjustSize();

    String getAlignType();

    /**
     * UTF-8 bytes of the value getAlignType returns, the protobuf pairing for string fields.
     */
    ByteString getAlignTypeBytes();

    boolean getContainBorder();

    boolean getContainLabel();

    boolean getContainShadow();

    int getDefaultWidth();

    float getDegree();

    boolean getFlip();

    String getFontPath();

    ByteString getFontPathBytes();

    boolean getIsInited();

    boolean getIsShowBorder();

    int getLabelAlpha();

    int getLabelBackgroundType();

    int getLabelColor();

    /**
     * The only message-typed field here; hasLabelRect reports whether it was set.
     */
    PRectF getLabelRect();

    int getLayerId();

    float getLineSpacingSize();

    float getScaleOrigin();

    int getShadowColor();

    float getShadowSize();

    float getShadowX();

    float getShadowY();

    int getTextAlpha();

    int getTextBorderColor();

    float getTextBorderSize();

    int getTextColor();

    int getTextOrientation();

    float getTextSize();

    float getTextSpacingSize();

    float getTranslateX();

    float getTranslateY();

    float getViewHeight();

    float getViewWidth();

    boolean hasLabelRect();
}

/*
 * Read-only view of a protobuf lite message that both the message and its builder implement, so
 * either can be read the same way. Each text field can be read as a String or as its raw
 * ByteString.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PCoVideoEffectOrBuilder extends MessageLiteOrBuilder {
    long getLayerStartUs();

    long getLayerEndUs();

    int getParamPos();

    int getScaleMode();

    int getBlendMode();

    int getEffectMode();

    boolean getForVip();

    boolean getForSell();

    float getPrice();

    boolean getFreeNow();

    boolean getRequestAd();

    int getEffectGl();

    long getEffectId();

    String getKey();

    ByteString getKeyBytes();

    String getTitle();

    ByteString getTitleBytes();

    boolean getEffectOnlyContent();

    /**
     * Only the three EffectPag fields offer has-checks; every other field reads as its type
     * default when unset.
     */
    boolean hasEffectPagH();

    String getEffectPagH();

    ByteString getEffectPagHBytes();

    boolean hasEffectPagS();

    String getEffectPagS();

    ByteString getEffectPagSBytes();

    boolean hasEffectPagV();

    String getEffectPagV();

    ByteString getEffectPagVBytes();

    int getTimelineColor();
}

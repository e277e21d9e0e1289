/*
 * Read-only accessors shared by the sticker message and its builder, so fields can be read from
 * either without building first.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface PVideoStickerOrBuilder extends MessageLiteOrBuilder {
    boolean getIsSvg();

    String getKey();

    ByteString getKeyBytes();

    PStickerElement getLayerElement();

    long getLayerEndUs();

    long getLayerStartUs();

    int getParamPos();

    String getPath();

    ByteString getPathBytes();

    int getTimelineColor();

    /**
     * False until the layer element is set or merged; until then getLayerElement returns the
     * default element, not null.
     */
    boolean hasLayerElement();
}

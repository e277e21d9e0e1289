/*
 * Read-only accessors shared by PRectangle and its Builder for four optional PPoint fields.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PRectangleOrBuilder extends MessageLiteOrBuilder {
    PPoint getPoint0();

    PPoint getPoint1();

    PPoint getPoint2();

    PPoint getPoint3();

    /**
     * Presence checks matter because an unset point's getter returns PPoint's default instance,
     * not null.
     */
    boolean hasPoint0();

    boolean hasPoint1();

    boolean hasPoint2();

    boolean hasPoint3();
}

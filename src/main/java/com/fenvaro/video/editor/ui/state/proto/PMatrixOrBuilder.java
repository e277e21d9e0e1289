/*
 * Read access to nine float values, shared by the matrix message and its builder; unset values
 * read as 0.
 */
package com.fenvaro.video.editor.ui.state.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PMatrixOrBuilder extends MessageLiteOrBuilder {
    float getValue0();

    float getValue1();

    float getValue2();

    float getValue3();

    float getValue4();

    float getValue5();

    float getValue6();

    float getValue7();

    float getValue8();
}

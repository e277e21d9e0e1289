/*
 * Lets a PVideoCanvasEx message be written as property assignments inside a lambda, forwarding
 * every read, write and clear to a wrapped builder. The Dsl holds no state besides that builder.
 * Its private constructor means it is only reached through _create, and after the caller's block
 * has run, one _build call produces the immutable message.
 */
package com.fenvaro.video.editor.ui.state.proto

object PVideoCanvasExKt {
    /**
     * Protobuf type `PVideoCanvasEx`
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
        private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoCanvasEx.Builder
    ) {
        /**
         * The Dsl and whoever passed the builder in share it, so edits show up in both.
         */
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoCanvasEx.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoCanvasEx = _builder.build()

        var key: kotlin.String
            @JvmName("getKey")
            get() = _builder.getKey()
            @JvmName("setKey")
            set(value) {
                _builder.setKey(value)
            }
        fun clearKey() {
            _builder.clearKey()
        }

        /**
         * tranX and tranY are set separately: assigning one leaves the other at its prior value,
         * 0f on a fresh builder.
         */
        var tranX: kotlin.Float
            @JvmName("getTranX")
            get() = _builder.getTranX()
            @JvmName("setTranX")
            set(value) {
                _builder.setTranX(value)
            }
        fun clearTranX() {
            _builder.clearTranX()
        }

        var tranY: kotlin.Float
            @JvmName("getTranY")
            get() = _builder.getTranY()
            @JvmName("setTranY")
            set(value) {
                _builder.setTranY(value)
            }
        fun clearTranY() {
            _builder.clearTranY()
        }

        /**
         * On a fresh builder scale reads 0f, not 1f, so a block that never sets it yields a
         * message whose scale is 0f.
         */
        var scale: kotlin.Float
            @JvmName("getScale")
            get() = _builder.getScale()
            @JvmName("setScale")
            set(value) {
                _builder.setScale(value)
            }
        fun clearScale() {
            _builder.clearScale()
        }

        /**
         * rotate is stored exactly as given, with no wrapping, so 450 stays 450 rather than
         * becoming 90.
         */
        var rotate: kotlin.Int
            @JvmName("getRotate")
            get() = _builder.getRotate()
            @JvmName("setRotate")
            set(value) {
                _builder.setRotate(value)
            }
        fun clearRotate() {
            _builder.clearRotate()
        }

        /**
         * The two flip flags are independent, so both can be true at once.
         */
        var flipHorizontal: kotlin.Boolean
            @JvmName("getFlipHorizontal")
            get() = _builder.getFlipHorizontal()
            @JvmName("setFlipHorizontal")
            set(value) {
                _builder.setFlipHorizontal(value)
            }
        fun clearFlipHorizontal() {
            _builder.clearFlipHorizontal()
        }

        var flipVertical: kotlin.Boolean
            @JvmName("getFlipVertical")
            get() = _builder.getFlipVertical()
            @JvmName("setFlipVertical")
            set(value) {
                _builder.setFlipVertical(value)
            }
        fun clearFlipVertical() {
            _builder.clearFlipVertical()
        }

        /**
         * sideMode is a raw Int with no range check here.
         */
        var sideMode: kotlin.Int
            @JvmName("getSideMode")
            get() = _builder.getSideMode()
            @JvmName("setSideMode")
            set(value) {
                _builder.setSideMode(value)
            }
        fun clearSideMode() {
            _builder.clearSideMode()
        }
    }
}

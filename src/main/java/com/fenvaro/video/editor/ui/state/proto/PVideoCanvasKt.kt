/*
 * Wraps PVideoCanvas.Builder so a canvas message can be filled in from a lambda, with each
 * property forwarding its get, set and clear to that builder. None of these fields has a has
 * function, so a field never set and one cleared both read back as the default. Instances come
 * only from _create, and _build turns the builder's state into the message.
 */
package com.fenvaro.video.editor.ui.state.proto

object PVideoCanvasKt {
    /**
     * Protobuf type `PVideoCanvas`
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
        private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoCanvas.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoCanvas.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoCanvas = _builder.build()

        /**
         * The ratio pair is stored as given and not reduced, so 16 by 9 and 32 by 18 are kept as
         * different values, and nothing here rejects 0.
         */
        var ratioW: kotlin.Int
            @JvmName("getRatioW")
            get() = _builder.getRatioW()
            @JvmName("setRatioW")
            set(value) {
                _builder.setRatioW(value)
            }
        fun clearRatioW() {
            _builder.clearRatioW()
        }

        var ratioH: kotlin.Int
            @JvmName("getRatioH")
            get() = _builder.getRatioH()
            @JvmName("setRatioH")
            set(value) {
                _builder.setRatioH(value)
            }
        fun clearRatioH() {
            _builder.clearRatioH()
        }

        /**
         * originW and originH are separate from the ratio fields; setting one pair never updates
         * the other.
         */
        var originW: kotlin.Int
            @JvmName("getOriginW")
            get() = _builder.getOriginW()
            @JvmName("setOriginW")
            set(value) {
                _builder.setOriginW(value)
            }
        fun clearOriginW() {
            _builder.clearOriginW()
        }

        var originH: kotlin.Int
            @JvmName("getOriginH")
            get() = _builder.getOriginH()
            @JvmName("setOriginH")
            set(value) {
                _builder.setOriginH(value)
            }
        fun clearOriginH() {
            _builder.clearOriginH()
        }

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
    }
}

/*
 * Lets a PVideoClip message be built from a lambda by forwarding each property access to a wrapped
 * PVideoClip.Builder, which holds all the state. Scalar fields such as the timing, size, speed and
 * volume values read as their defaults when unset. The canvasEx, filter, background and transition
 * fields each hold a whole nested message with presence, checked through has functions. Instances
 * come only from _create, and one _build call turns the builder's current state into the message.
 */
package com.fenvaro.video.editor.ui.state.proto

object PVideoClipKt {
    /**
     * Protobuf type `PVideoClip`
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
        private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoClip.Builder
    ) {
        /**
         * The builder is kept by reference, so every assignment in a block mutates it directly.
         */
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoClip.Builder): Dsl = Dsl(builder)
        }

        /**
         * PublishedApi exposes this internal function to public inline callers, and JvmSynthetic
         * hides it from Java.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoClip = _builder.build()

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

        var path: kotlin.String
            @JvmName("getPath")
            get() = _builder.getPath()
            @JvmName("setPath")
            set(value) {
                _builder.setPath(value)
            }
        fun clearPath() {
            _builder.clearPath()
        }

        /**
         * mediaType and clipPos are raw Ints with no range check here.
         */
        var mediaType: kotlin.Int
            @JvmName("getMediaType")
            get() = _builder.getMediaType()
            @JvmName("setMediaType")
            set(value) {
                _builder.setMediaType(value)
            }
        fun clearMediaType() {
            _builder.clearMediaType()
        }

        var clipPos: kotlin.Int
            @JvmName("getClipPos")
            get() = _builder.getClipPos()
            @JvmName("setClipPos")
            set(value) {
                _builder.setClipPos(value)
            }
        fun clearClipPos() {
            _builder.clearClipPos()
        }

        /**
         * startUs, endUs and durationUs are separate Long fields, and none is computed from the
         * others. Setting startUs = 1000 and endUs = 5000 leaves durationUs at its prior value
         * rather than 4000.
         */
        var startUs: kotlin.Long
            @JvmName("getStartUs")
            get() = _builder.getStartUs()
            @JvmName("setStartUs")
            set(value) {
                _builder.setStartUs(value)
            }
        fun clearStartUs() {
            _builder.clearStartUs()
        }

        var endUs: kotlin.Long
            @JvmName("getEndUs")
            get() = _builder.getEndUs()
            @JvmName("setEndUs")
            set(value) {
                _builder.setEndUs(value)
            }
        fun clearEndUs() {
            _builder.clearEndUs()
        }

        var durationUs: kotlin.Long
            @JvmName("getDurationUs")
            get() = _builder.getDurationUs()
            @JvmName("setDurationUs")
            set(value) {
                _builder.setDurationUs(value)
            }
        fun clearDurationUs() {
            _builder.clearDurationUs()
        }

        /**
         * The origin size and rotation are stored as given; nothing here swaps width and height
         * for a rotation of 90.
         */
        var originWidth: kotlin.Int
            @JvmName("getOriginWidth")
            get() = _builder.getOriginWidth()
            @JvmName("setOriginWidth")
            set(value) {
                _builder.setOriginWidth(value)
            }
        fun clearOriginWidth() {
            _builder.clearOriginWidth()
        }

        var originHeight: kotlin.Int
            @JvmName("getOriginHeight")
            get() = _builder.getOriginHeight()
            @JvmName("setOriginHeight")
            set(value) {
                _builder.setOriginHeight(value)
            }
        fun clearOriginHeight() {
            _builder.clearOriginHeight()
        }

        var originRotation: kotlin.Int
            @JvmName("getOriginRotation")
            get() = _builder.getOriginRotation()
            @JvmName("setOriginRotation")
            set(value) {
                _builder.setOriginRotation(value)
            }
        fun clearOriginRotation() {
            _builder.clearOriginRotation()
        }

        /**
         * JvmName gives Java callers getIsMute and setIsMute instead of the isMute and setMute
         * names Kotlin would otherwise produce for a property named isMute.
         */
        var isMute: kotlin.Boolean
            @JvmName("getIsMute")
            get() = _builder.getIsMute()
            @JvmName("setIsMute")
            set(value) {
                _builder.setIsMute(value)
            }
        fun clearIsMute() {
            _builder.clearIsMute()
        }

        /**
         * On a fresh builder speed reads 0f, so a clip built without setting speed carries 0f
         * rather than 1f.
         */
        var speed: kotlin.Float
            @JvmName("getSpeed")
            get() = _builder.getSpeed()
            @JvmName("setSpeed")
            set(value) {
                _builder.setSpeed(value)
            }
        fun clearSpeed() {
            _builder.clearSpeed()
        }

        /**
         * volume likewise defaults to 0f and is not clamped here.
         */
        var volume: kotlin.Float
            @JvmName("getVolume")
            get() = _builder.getVolume()
            @JvmName("setVolume")
            set(value) {
                _builder.setVolume(value)
            }
        fun clearVolume() {
            _builder.clearVolume()
        }

        /**
         * layerStartUs is kept apart from startUs; this class never derives one from the other.
         */
        var layerStartUs: kotlin.Long
            @JvmName("getLayerStartUs")
            get() = _builder.getLayerStartUs()
            @JvmName("setLayerStartUs")
            set(value) {
                _builder.setLayerStartUs(value)
            }
        fun clearLayerStartUs() {
            _builder.clearLayerStartUs()
        }

        /**
         * Assigning canvasEx replaces the whole nested message, so canvasEx = canvasEx.copy {
         * scale = 2f } is the way to change one field and keep the rest. While unset, the getter
         * returns a default instance, so hasCanvasEx is what tells unset from all-default.
         */
        var canvasEx: com.fenvaro.video.editor.ui.state.proto.PVideoCanvasEx
            @JvmName("getCanvasEx")
            get() = _builder.getCanvasEx()
            @JvmName("setCanvasEx")
            set(value) {
                _builder.setCanvasEx(value)
            }
        /**
         * Clearing drops the nested message entirely, so hasCanvasEx becomes false.
         */
        fun clearCanvasEx() {
            _builder.clearCanvasEx()
        }
        /**
         * @return Whether the canvasEx field is set.
         */
        fun hasCanvasEx(): kotlin.Boolean {
            return _builder.hasCanvasEx()
        }

        /**
         * filterOrNull is declared as a member extension on Dsl, so it can only be used where a
         * Dsl is the receiver, as inside a block.
         */
        var filter: com.fenvaro.video.editor.ui.state.proto.PVideoFilter
            @JvmName("getFilter")
            get() = _builder.getFilter()
            @JvmName("setFilter")
            set(value) {
                _builder.setFilter(value)
            }
        fun clearFilter() {
            _builder.clearFilter()
        }
        /**
         * @return Whether the filter field is set.
         */
        fun hasFilter(): kotlin.Boolean {
            return _builder.hasFilter()
        }
        /**
         * @return The filter field value, or null if not set.
         */
        val com.fenvaro.video.editor.ui.state.proto.PVideoClipKt.Dsl.filterOrNull: com.fenvaro.video.editor.ui.state.proto.PVideoFilter?
            get() = _builder.filterOrNull

        /**
         * A PVideoBackground made with pVideoBackground or copy can be assigned here whole.
         * clearBackground removes it, so hasBackground turns false.
         */
        var background: com.fenvaro.video.editor.ui.state.proto.PVideoBackground
            @JvmName("getBackground")
            get() = _builder.getBackground()
            @JvmName("setBackground")
            set(value) {
                _builder.setBackground(value)
            }
        fun clearBackground() {
            _builder.clearBackground()
        }
        /**
         * @return Whether the background field is set.
         */
        fun hasBackground(): kotlin.Boolean {
            return _builder.hasBackground()
        }
        /**
         * @return The background field value, or null if not set.
         */
        val com.fenvaro.video.editor.ui.state.proto.PVideoClipKt.Dsl.backgroundOrNull: com.fenvaro.video.editor.ui.state.proto.PVideoBackground?
            get() = _builder.backgroundOrNull

        /**
         * transition follows the same rules as filter and background: it is set, cleared and
         * checked as one nested message.
         */
        var transition: com.fenvaro.video.editor.ui.state.proto.PVideoTransitions
            @JvmName("getTransition")
            get() = _builder.getTransition()
            @JvmName("setTransition")
            set(value) {
                _builder.setTransition(value)
            }
        fun clearTransition() {
            _builder.clearTransition()
        }
        /**
         * @return Whether the transition field is set.
         */
        fun hasTransition(): kotlin.Boolean {
            return _builder.hasTransition()
        }
        /**
         * @return The transition field value, or null if not set.
         */
        val com.fenvaro.video.editor.ui.state.proto.PVideoClipKt.Dsl.transitionOrNull: com.fenvaro.video.editor.ui.state.proto.PVideoTransitions?
            get() = _builder.transitionOrNull
    }
}

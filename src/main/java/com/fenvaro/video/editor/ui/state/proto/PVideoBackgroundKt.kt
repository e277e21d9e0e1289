/*
 * Lets a PVideoBackground message be filled in by assigning properties inside a lambda, with each
 * read, write, clear or has call passed straight to a wrapped PVideoBackground.Builder. The
 * builder holds all the state, and the Dsl keeps nothing of its own. The private constructor means
 * a Dsl is only reached through _create. The caller's block then edits the builder, and a single
 * _build call turns its current values into the immutable message.
 */
package com.fenvaro.video.editor.ui.state.proto

object PVideoBackgroundKt {
    /**
     * Protobuf type `PVideoBackground`
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
        private val _builder: com.fenvaro.video.editor.ui.state.proto.PVideoBackground.Builder
    ) {
        /**
         * _create keeps the builder it is given by reference rather than copying it, so every
         * assignment made through the Dsl mutates that same builder.
         */
        companion object {
            /**
             * PublishedApi lets public inline functions call this internal function once inlined
             * into other modules, and JvmSynthetic keeps it out of view for Java callers.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: com.fenvaro.video.editor.ui.state.proto.PVideoBackground.Builder): Dsl = Dsl(builder)
        }

        /**
         * Any field the block never touched keeps whatever the builder already held, which on a
         * fresh builder is the field's default.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.fenvaro.video.editor.ui.state.proto.PVideoBackground = _builder.build()

        var backgroundId: kotlin.Long
            @JvmName("getBackgroundId")
            get() = _builder.getBackgroundId()
            @JvmName("setBackgroundId")
            set(value) {
                _builder.setBackgroundId(value)
            }
        /**
         * After clearing, the getter returns the default again, 0L here, the same as a field never
         * set.
         */
        fun clearBackgroundId() {
            _builder.clearBackgroundId()
        }

        var color: kotlin.Int
            @JvmName("getColor")
            get() = _builder.getColor()
            @JvmName("setColor")
            set(value) {
                _builder.setColor(value)
            }
        fun clearColor() {
            _builder.clearColor()
        }

        /**
         * The five gradient fields and color are independent Ints. A block that sets only
         * gradientColor0 through gradientColor2 leaves gradientColor3 and gradientColor4 at their
         * prior values.
         */
        var gradientColor0: kotlin.Int
            @JvmName("getGradientColor0")
            get() = _builder.getGradientColor0()
            @JvmName("setGradientColor0")
            set(value) {
                _builder.setGradientColor0(value)
            }
        fun clearGradientColor0() {
            _builder.clearGradientColor0()
        }

        var gradientColor1: kotlin.Int
            @JvmName("getGradientColor1")
            get() = _builder.getGradientColor1()
            @JvmName("setGradientColor1")
            set(value) {
                _builder.setGradientColor1(value)
            }
        fun clearGradientColor1() {
            _builder.clearGradientColor1()
        }

        var gradientColor2: kotlin.Int
            @JvmName("getGradientColor2")
            get() = _builder.getGradientColor2()
            @JvmName("setGradientColor2")
            set(value) {
                _builder.setGradientColor2(value)
            }
        fun clearGradientColor2() {
            _builder.clearGradientColor2()
        }

        var gradientColor3: kotlin.Int
            @JvmName("getGradientColor3")
            get() = _builder.getGradientColor3()
            @JvmName("setGradientColor3")
            set(value) {
                _builder.setGradientColor3(value)
            }
        fun clearGradientColor3() {
            _builder.clearGradientColor3()
        }

        var gradientColor4: kotlin.Int
            @JvmName("getGradientColor4")
            get() = _builder.getGradientColor4()
            @JvmName("setGradientColor4")
            set(value) {
                _builder.setGradientColor4(value)
            }
        fun clearGradientColor4() {
            _builder.clearGradientColor4()
        }

        /**
         * imgPath tracks presence. After an assignment, hasImgPath is true even if the value
         * equals the default, and clearImgPath makes it false again. An unset imgPath reads as the
         * default, not null.
         */
        var imgPath: kotlin.String
            @JvmName("getImgPath")
            get() = _builder.getImgPath()
            @JvmName("setImgPath")
            set(value) {
                _builder.setImgPath(value)
            }
        fun clearImgPath() {
            _builder.clearImgPath()
        }
        /**
         * @return Whether the imgPath field is set.
         */
        fun hasImgPath(): kotlin.Boolean {
            return _builder.hasImgPath()
        }

        var intensity: kotlin.Float
            @JvmName("getIntensity")
            get() = _builder.getIntensity()
            @JvmName("setIntensity")
            set(value) {
                _builder.setIntensity(value)
            }
        fun clearIntensity() {
            _builder.clearIntensity()
        }

        /**
         * bgType is a raw Int rather than an enum, so any value is stored as given, with no range
         * check here.
         */
        var bgType: kotlin.Int
            @JvmName("getBgType")
            get() = _builder.getBgType()
            @JvmName("setBgType")
            set(value) {
                _builder.setBgType(value)
            }
        fun clearBgType() {
            _builder.clearBgType()
        }

        /**
         * key has no has function, so an unset key and one set to the default read back the same.
         */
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
         * Like imgPath, pagPath tracks presence, so use hasPagPath rather than comparing the
         * string to tell unset from set.
         */
        var pagPath: kotlin.String
            @JvmName("getPagPath")
            get() = _builder.getPagPath()
            @JvmName("setPagPath")
            set(value) {
                _builder.setPagPath(value)
            }
        fun clearPagPath() {
            _builder.clearPagPath()
        }
        /**
         * @return Whether the pagPath field is set.
         */
        fun hasPagPath(): kotlin.Boolean {
            return _builder.hasPagPath()
        }

        /**
         * The flags forVip, freeNow, requestAd and forSell, and the price field, are stored side
         * by side, and nothing in this class checks them against each other.
         */
        var forVip: kotlin.Boolean
            @JvmName("getForVip")
            get() = _builder.getForVip()
            @JvmName("setForVip")
            set(value) {
                _builder.setForVip(value)
            }
        fun clearForVip() {
            _builder.clearForVip()
        }

        var price: kotlin.Float
            @JvmName("getPrice")
            get() = _builder.getPrice()
            @JvmName("setPrice")
            set(value) {
                _builder.setPrice(value)
            }
        fun clearPrice() {
            _builder.clearPrice()
        }

        var freeNow: kotlin.Boolean
            @JvmName("getFreeNow")
            get() = _builder.getFreeNow()
            @JvmName("setFreeNow")
            set(value) {
                _builder.setFreeNow(value)
            }
        fun clearFreeNow() {
            _builder.clearFreeNow()
        }

        var requestAd: kotlin.Boolean
            @JvmName("getRequestAd")
            get() = _builder.getRequestAd()
            @JvmName("setRequestAd")
            set(value) {
                _builder.setRequestAd(value)
            }
        fun clearRequestAd() {
            _builder.clearRequestAd()
        }

        var forSell: kotlin.Boolean
            @JvmName("getForSell")
            get() = _builder.getForSell()
            @JvmName("setForSell")
            set(value) {
                _builder.setForSell(value)
            }
        fun clearForSell() {
            _builder.clearForSell()
        }
    }
}

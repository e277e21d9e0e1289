/*
 * Keeps typed key-value settings in four separate insertion-ordered maps, one each for Int, Float,
 * Boolean and Bitmap. Each put overwrites the key only in its own type's map, so "x" can hold an
 * Int and a Float at once. Each get returns null when the key is absent from that map.
 */
package com.fenvaro.media.matrix.editor_v2.data

import android.graphics.Bitmap

class CoBundle {

    private val mIntMap = LinkedHashMap<String, Int>()
    /**
     * Public, unlike the other maps, so callers can iterate or change float entries directly.
     */
    val mFloatMap: MutableMap<String, Float> = LinkedHashMap<String, Float>()
    private val mBoolMap = LinkedHashMap<String, Boolean>()
    private val mImageMap = LinkedHashMap<String, Bitmap>()


    fun getBool(key: String): Boolean? = mBoolMap[key]
    fun getFloat(key: String): Float? = mFloatMap[key]
    fun getImage(key: String): Bitmap? = mImageMap[key]
    fun getInt(key: String): Int? = mIntMap[key]


    fun putBool(key: String, value: Boolean) {
        mBoolMap[key] = value
    }

    fun putFloat(key: String, value: Float) {
        mFloatMap[key] = value
    }

    fun putImage(key: String, value: Bitmap) {
        mImageMap[key] = value
    }

    fun putInt(key: String, value: Int) {
        mIntMap[key] = value
    }
}

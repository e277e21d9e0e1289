package com.fenvaro.video.editor.base.data.dao

/**
 * Background type codes (EditorTypeMapper.toBgType): 0 none, 1 and 5 images, 2 gauss, 3 colour,
 * 4 gradient, 6 raw. Only the image types have files to download; the others are built in.
 */
object BackgroundTypes {
    fun isBuiltIn(type: Int) = type != 1 && type != 5
}

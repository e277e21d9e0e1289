/*
 * Pairs a video URI with a frame time in microseconds, with a fixed 200 by 200 size.
 */
package com.fenvaro.photos.gallery.simple.widget.video.frame

import android.net.Uri

class Thumbnail(var mUri: Uri, var currentThumbTimeUs: Long) {

    val width = 200

    val height = 200
}

package com.fenvaro.photos.gallery.testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [read] gives a value (work on other threads posts back to it). */
fun <T> await(read: () -> T?): T {
    val end = System.currentTimeMillis() + 30_000 // a loaded machine may scan slowly
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("no value")
}

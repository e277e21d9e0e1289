/*
 * Converts between Bundle entries and lists of Parcelable values, copying into a new ArrayList in
 * both directions.
 */
package com.fenvaro.photos.gallery.simple.ext

import android.os.Bundle
import android.os.Parcelable

/**
 * Returns a new list the caller may change freely. A missing key gives an empty list rather than
 * null.
 */
fun Bundle.getParcelableList(key: String): ArrayList<Parcelable> {
    val list = ArrayList<Parcelable>()
    getParcelableArrayList<Parcelable>(key)?.let {
        list.addAll(it)
    }
    return list
}

/**
 * putParcelableArrayList takes only an ArrayList, so any List is copied first.
 */
fun Bundle.putParcelableList(key: String, list: List<Parcelable>) {
    val parcelableList = ArrayList<Parcelable>()
    parcelableList.addAll(list)
    putParcelableArrayList(key, parcelableList)
}

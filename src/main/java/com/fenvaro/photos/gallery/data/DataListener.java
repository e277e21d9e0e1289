/*
 * Single callback a listener implements to hear that data has changed.
 */
package com.fenvaro.photos.gallery.data;

public interface DataListener {
    void onDataChanged();
}

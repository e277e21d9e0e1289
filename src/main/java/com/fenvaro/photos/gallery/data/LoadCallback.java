/*
 * Pair of callbacks marking when a load starts and when it ends.
 */
package com.fenvaro.photos.gallery.data;

public interface LoadCallback {
    void onLoadStart();

    void onLoadEnd();
}

/*
 * Empty abstract base type with no members or behavior of its own.
 */
package com.fenvaro.photos.gallery.data;

public abstract class BaseGalleryData {

}

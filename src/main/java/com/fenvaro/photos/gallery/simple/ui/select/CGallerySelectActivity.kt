package com.fenvaro.photos.gallery.simple.ui.select

import androidx.appcompat.app.AppCompatActivity

/**
 * The media picker. Started with the "args-*" options of SimpleGallery.startSelectActivity or
 * createGallerySelectIntent; returns "key-select-paths", "key-select-uris" and
 * "key-select-mime-types".
 */
class CGallerySelectActivity : AppCompatActivity()

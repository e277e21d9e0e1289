package com.fenvaro.photos.gallery.simple.ui.detail

import com.fenvaro.photos.gallery.simple.base.BaseActivity

/** The base of the gallery's full-screen viewers: they draw under the status bar, unpadded. */
abstract class BaseDetailActivity : BaseActivity()

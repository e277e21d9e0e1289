package com.fenvaro.photos.gallery.home

/** Told when the home fragment's pager has its pages, so the tabs can be bound to it. */
interface TabsReadyCallback {
    fun onTabsReady()
}

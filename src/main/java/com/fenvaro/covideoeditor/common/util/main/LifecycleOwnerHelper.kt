/*
 * Lets an object that is not itself a LifecycleOwner publish a lifecycle: callers drive the
 * registry by calling the dispatch methods in lifecycle order, and observers of getLifecycle() see
 * those transitions.
 */
package com.fenvaro.covideoeditor.common.util.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class LifecycleOwnerHelper : LifecycleOwner {
    val registry by lazy { LifecycleRegistry(this) }
    override fun getLifecycle(): Lifecycle = registry
    
    fun dispatchCreate() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }
    
    fun dispatchDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
    
    fun dispatchStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }
    
    fun dispatchStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
}

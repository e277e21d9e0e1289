/*
 * Calls the producer and casts its result, so a non-ViewModelStoreOwner result throws
 * ClassCastException.
 */
package com.fenvaro.video.editor.ui.ui.main

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider(
    private val ownerProducer: () -> Any
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}

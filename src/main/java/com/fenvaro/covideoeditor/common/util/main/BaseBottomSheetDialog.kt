/*
 * Exposes the dialog's lifecycle through helper: create, start and stop are forwarded after the
 * matching super call, and dismiss ends the lifecycle with ON_DESTROY.
 */
package com.fenvaro.covideoeditor.common.util.main

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog

abstract class BaseBottomSheetDialog(context: Context) : AppCompatDialog(context) {
    
    val helper by lazy { LifecycleOwnerHelper() }
    
    
    override fun dismiss() {
        super.dismiss()
        // Sent after super.dismiss() returns, so ON_DESTROY follows any stop that super.dismiss()
        // runs synchronously.
        helper.dispatchDestroy()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper.dispatchCreate()
    }
    
    override fun onStart() {
        super.onStart()
        helper.dispatchStart()
    }
    
    override fun onStop() {
        super.onStop()
        helper.dispatchStop()
    }
    
}

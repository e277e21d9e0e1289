/*
 * Base fragment that logs each lifecycle callback under logTag and routes the system back button
 * through an overridable chain: the callback calls onBackPress, which by default calls goBack,
 * which navigates up. Back handling starts disabled, so a subclass must call
 * setBackPressEnabled(true) to intercept back; while it is disabled the dispatcher skips it and
 * back goes to other callbacks or the activity's default.
 */
package com.fenvaro.covideoeditor.common.util.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.ext.findNavControllerOrNull
import com.fenvaro.covideoeditor.common.util.utils.LogUtils

open class BaseFragment : HiltBaseFragment() {
    
    
    open val logTag: String
        get() = "BaseFragment"
    
    /**
     * Override to react to back; calling super keeps the default navigate-up.
     */
    open fun onBackPress() {
        LogUtils.debug(logTag, "onBackPress")
        goBack()
    }
    
    
    // Disabled until setBackPressEnabled(true) is called.
    val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            onBackPress()
        }
    }
    
    /**
     * Can be toggled at any time; the dispatcher reads isEnabled when back is pressed.
     */
    fun setBackPressEnabled(enable: Boolean) {
        backPressCallback.isEnabled = enable
    }
    
    open fun goBack() {
        LogUtils.debug(logTag, "goBack")
        // Does nothing when no NavController is found, and the Boolean returned by navigateUp is
        // ignored.
        findNavControllerOrNull()?.navigateUp()
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as LifecycleOwner, so the dispatcher uses it only while the
        // fragment is started and removes it when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this,backPressCallback)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.debug(logTag,"onCreate")
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtils.debug(logTag,"onViewCreated")
        super.onViewCreated(view, savedInstanceState)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        LogUtils.debug(logTag,"onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.debug(logTag,"onDestroy")
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        LogUtils.debug(logTag,"onDestroyView")
    }
    
    override fun onPause() {
        super.onPause()
        LogUtils.debug(logTag,"onPause")
    }
    
    override fun onResume() {
        super.onResume()
        LogUtils.debug(logTag,"onResume")
    }
    
    override fun onStart() {
        super.onStart()
        LogUtils.debug(logTag,"onStart")
    }
    
    override fun onStop() {
        super.onStop()
        LogUtils.debug(logTag,"onStop")
    }
    
    companion object {
    
    }
}

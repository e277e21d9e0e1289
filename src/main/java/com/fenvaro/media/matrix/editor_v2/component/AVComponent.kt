/*
 * Base for editor components, each wrapping a native object referenced by mHandle inside the
 * engine referenced by mEngineHandle; subclasses set both in their init blocks, mHandle from
 * create(). addToEngine and removeFromEngine delegate to AVEngine, while nativeAddToEngine and
 * nativeRemoveFromEngine store the caller's callback and then call native code. The native side
 * reports back through onAddSuccess, onAddFailed and onRemoved, which repost to the main thread
 * and forward to the stored callback. Clip and engine start and end times live in native code and
 * are never cached here.
 */
package com.fenvaro.media.matrix.editor_v2.component

import android.os.Handler
import android.os.Looper

import com.fenvaro.media.matrix.editor_v2.AVEngine
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.ComponentRemovedCallback
import com.fenvaro.media.matrix.editor_v2.data.PositionInfo

abstract class AVComponent(val avEngine: AVEngine) : ComponentCallback,
    ComponentRemovedCallback {

    /**
     * Subclasses pass ordinal values of this enum to native code, e.g. COMPONENT_AUDIO as 1, so
     * reordering or inserting entries changes what native code receives.
     */
    enum class AVComponentType {
        COMPONENT_VIDEO,
        COMPONENT_AUDIO,
        COMPONENT_TRANSITION,
        COMPONENT_PIP,
        COMPONENT_PAG,
        COMPONENT_EFFECT,
        COMPONENT_STICKER,
        COMPONENT_TEMPLATE,
        COMPONENT_IMAGE,
        COMPONENT_PAG_EFFECT,
        COMPONENT_PAG_COMPOSE,
        COMPONENT_ENDING,
        COMPONENT_PAG_STICKER,
    }

    /**
     * -1 means no native object; release() sets it back to -1, and AVEnding skips its setup when
     * create() left it at -1.
     */
    var mHandle = -1L

    var mEngineHandle = -1L

    private var mComponentCallback: ComponentCallback? = null
    private var mComponentRemovedCallback: ComponentRemovedCallback? = null
    /**
     * Bound to the main looper, so every forwarded callback runs on the main thread whichever
     * thread native code reports from.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    abstract fun create(): Long
    abstract fun getType(): AVComponentType

    override fun onAddSuccess() {
        mHandler.post {
            // The callback field is read when the posted block runs, not when it is posted, so a
            // callback replaced in between receives the event; with none stored, the event is
            // dropped.
            mComponentCallback?.onAddSuccess()
        }
    }

    override fun onAddFailed() {
        mHandler.post {
            mComponentCallback?.onAddFailed()
        }
    }

    override fun onRemoved() {
        mHandler.post {
            mComponentRemovedCallback?.onRemoved()
        }
    }

    fun getEngineDuration(): Long {
        return getEngineDuration(mHandle)
    }


    open fun addToEngine(componentCallback: ComponentCallback? = null) {
        avEngine.addComponent(this, componentCallback)
    }

    open fun removeFromEngine(componentRemovedCallback: ComponentRemovedCallback? = null) {
        avEngine.removeComponent(this, componentRemovedCallback)
    }

    open fun nativeAddToEngine(componentCallback: ComponentCallback? = null) {
        // Stored before the native call so that a reply following it already finds the callback.
        this.mComponentCallback = componentCallback
        addComponent(mEngineHandle, mHandle)
    }

    open fun nativeRemoveFromEngine(componentRemovedCallback: ComponentRemovedCallback? = null) {
        this.mComponentRemovedCallback = componentRemovedCallback
        removeComponent(mEngineHandle, mHandle)
    }

    open fun setClipStartTime(clipStartTime: Long) {
        // Setters pass both the component and engine handles, while the getters need only the
        // component handle.
        setClipStartTime(mHandle, mEngineHandle, clipStartTime)
    }

    fun getClipStartTime(): Long {
        return getClipStartTime(mHandle)
    }

    open fun setClipEndTime(clipEndTime: Long) {
        setClipEndTime(mHandle, mEngineHandle, clipEndTime)
    }

    fun getClipEndTime(): Long {
        return getClipEndTime(mHandle)
    }

    fun getClipDuration(): Long {
        return getClipDuration(mHandle)
    }

    open fun setEngineStartTime(engineStartTime: Long) {
        setEngineStartTime(mHandle, mEngineHandle, engineStartTime)
    }

    fun getEngineStartTime(): Long {
        return getEngineStartTime(mHandle)
    }

    open fun setEngineEndTime(engineEndTime: Long) {
        setEngineEndTime(mHandle, mEngineHandle, engineEndTime)
    }

    fun getEngineEndTime(): Long {
        return getEngineEndTime(mHandle)
    }

    fun release() {
        release(mHandle)
        mHandle = -1
    }


    private external fun release(handle: Long)
    private external fun removeComponent(engineHandle: Long, componentHandle: Long)
    private external fun addComponent(engineHandle: Long, componentHandle: Long)
    external fun getSourceDuration(handle: Long): Long
    external fun createComponentByPath(path: String, componentType: Int): Long
    external fun createComponentByType(componentType: Int): Long
    external fun createEffect(effectType: Int): Long
    external fun createEmptyTemplate(componentType: Int): Long
    private external fun setEngineStartTime(componentHandle: Long, engineHandle: Long, time: Long)
    private external fun getEngineStartTime(componentHandle: Long): Long
    private external fun setEngineEndTime(componentHandle: Long, engineHandle: Long, time: Long)
    private external fun getEngineEndTime(componentHandle: Long): Long
    private external fun getEngineDuration(componentHandle: Long): Long
    private external fun setClipStartTime(componentHandle: Long, engineHandle: Long, time: Long)
    private external fun getClipStartTime(componentHandle: Long): Long
    private external fun setClipEndTime(componentHandle: Long, engineHandle: Long, time: Long)
    private external fun getClipEndTime(componentHandle: Long): Long
    private external fun getClipDuration(componentHandle: Long): Long
    external fun createTransition(
        engineHandle: Long,
        video1: Long,
        video2: Long,
        transitionType: Int
    ): Long

    external fun setPositionInfo(
        engineHandle: Long,
        handle: Long,
        positionInfo: PositionInfo
    )


    external fun setExtImage(
        handle: Long,
        format: Int,
        width: Int,
        height: Int,
        bytes: ByteArray
    )

}

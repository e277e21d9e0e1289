/*
 * Base for editors with undo and redo. Subclasses supply their present state and restore
 * snapshots, while this class records snapshots in a MementoHistory and publishes the current one
 * through state. A change can only be undone if saveState runs after it. Undo and redo move the
 * history, call the subclass hook, post the snapshot and then invoke the caller's callback.
 */
package com.fenvaro.video.editor.base.memento

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvaro.covideoeditor.common.util.utils.LogUtils

abstract class UndoRedoViewModel {

    companion object {
        private val TAG = UndoRedoViewModel::class.java.simpleName
    }

    private val history = MementoHistory()

    private val mutableState = MutableLiveData<Memento?>(null)
    val state: LiveData<Memento?> = mutableState

    fun clear() {
        history.clear()
        mutableState.postValue(null)
    }

    /**
     * An empty history reports false for both checks.
     */
    fun canRedo(): Boolean = !history.isAtEnd()

    fun canUndo(): Boolean = !history.isAtBeginning()

    fun redo(callback: ((Memento?, Memento) -> Unit)?): Memento? {
        return history.redo { prevMemento, currentValue ->
            LogUtils.error(TAG, "redo")
            applyRedoState(currentValue)
            mutableState.postValue(currentValue)
            callback?.invoke(prevMemento, currentValue)
        }
    }

    fun reapply() {
        // This reads the last value delivered to state. Because postValue applies later on the
        // main thread, a snapshot posted just before may not be seen yet.
        mutableState.value?.also {
            applyState(it)
        }
    }

    fun saveState(tag: Any?) {
        currentState?.also {
            // Nothing is saved when currentState is null or equals the current entry's state, so
            // saving without a change adds no entry.
            if (it != history.current()?.state) {
                Memento(tag, it).also { memento ->
                    history.add(memento)
                    mutableState.postValue(memento)
                }
            }
        }
    }

    fun undo(callback: ((Memento?, Memento) -> Unit)?): Memento? {
        return history.undo { prevMemento, currentValue ->
            LogUtils.error(TAG, "undo")
            applyUndoState(currentValue)
            mutableState.postValue(currentValue)
            callback?.invoke(prevMemento, currentValue)
        }
    }

    abstract val currentState: Any?

    abstract fun applyState(memento: Memento)

    internal abstract fun applyUndoState(memento: Memento)

    internal abstract fun applyRedoState(memento: Memento)
}

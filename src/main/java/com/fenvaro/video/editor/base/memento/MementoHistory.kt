/*
 * Keeps an ordered list of snapshots and a cursor that marks the current one. Adding an item while
 * the cursor is before the end first drops the later entries. Undo and redo move the cursor one
 * step and pass the old and new snapshot to an optional callback.
 */
package com.fenvaro.video.editor.base.memento

class MementoHistory {
    private val items = mutableListOf<Memento>()
    /**
     * Stays at -1 only while the list is empty.
     */
    private var index = -1

    fun mementoAt(index: Int): Memento? {
        if (index < 0 || index >= items.size) {
            return null
        }
        return items[index]
    }

    fun add(item: Memento) {
        if (items.isEmpty()) {
            items.add(item)
            index = 0
        } else if (index >= items.lastIndex) {
            items.add(item)
            index = items.lastIndex
        } else {
            // Drop everything after the current position before appending.
            items.subList(index + 1, items.lastIndex + 1).clear()
            items.add(item)
            // The new item goes right after the old cursor. For example, [A,B,C] at 0 plus D gives
            // [A,D] at 1.
            index++
        }

    }

    internal fun clear() {
        items.clear()
        index = -1
    }

    internal fun current(): Memento? = mementoAt(index)

    internal fun isAtBeginning(): Boolean = items.isEmpty() || index == 0

    internal fun isAtEnd(): Boolean = items.isEmpty() || index == items.lastIndex

    internal fun redo(callback: ((Memento?, Memento) -> Unit)?): Memento? {
        val redoIndex = index + 1
        val prevMemento = mementoAt(index)
        val memento = mementoAt(redoIndex)
        // If there is no entry at the target, this returns null, leaves the cursor where it is and
        // skips the callback.
        return memento?.also {
            index = redoIndex
            callback?.invoke(prevMemento, it)
        }
    }

    internal fun undo(callback: ((Memento?, Memento) -> Unit)?): Memento? {
        val undoIndex = index - 1
        val prevMemento = mementoAt(index)
        val memento = mementoAt(undoIndex)
        return memento?.also {
            index = undoIndex
            callback?.invoke(prevMemento, it)
        }
    }
}

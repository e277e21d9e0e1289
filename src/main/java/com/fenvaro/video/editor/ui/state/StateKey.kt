/*
 * Models a hierarchical key as a singly linked chain of string segments, root first. `append`
 * never changes its receiver: it deep-copies the chain through `copy` and attaches a new tail, so
 * one parent can hand out many child keys. Two keys are equal only when every segment matches in
 * order, and `leafKey` returns the last segment.
 */
package com.fenvaro.video.editor.ui.state

import java.util.UUID

class StateKey(
    val key: String
) {
    var next: StateKey? = null
    fun copy(): StateKey {
        return StateKey(this.key).also { new ->
            new.next = next?.copy()
        }
    }

    fun leafKey(): String {
        var node = this
        while (true) {
            node = node.next?: return node.key
        }
    }

    /**
     * The default segment is a random UUID string, so repeated appends on one parent give distinct
     * children; e.g. A appended with B yields A->B while A stays a single node.
     */
    fun append(key: String = randomKey()): StateKey {
        val new = this.copy()
        var node = new
        while (true) {
            node = node.next?: break
        }
        node.next = create(key)
        return new
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateKey) return false
        return this.key == other.key && this.next == other.next
    }

    override fun hashCode(): Int {
        var hash: Int = this.key.hashCode()
        var node = this.next
        while (node != null) {
            hash = hash * 31 + node.key.hashCode()
            node = node.next
        }
        return hash
    }

    companion object {
        fun randomKey(): String {
            return UUID.randomUUID().toString()
        }

        fun create(key: String = randomKey()): StateKey {
            return StateKey(key)
        }
    }
}

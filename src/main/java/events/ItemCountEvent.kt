/*
 * Holds an immutable item count and an all-selected flag.
 */
package events

class ItemCountEvent(val count: Int, val isAllSelected: Boolean)

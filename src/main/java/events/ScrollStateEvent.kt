/*
 * Holds one immutable isIdle flag and nothing else.
 */
package events

class ScrollStateEvent(val isIdle: Boolean)

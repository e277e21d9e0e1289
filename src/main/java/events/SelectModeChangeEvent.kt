/*
 * Holds one immutable isSelectMode flag; no other state.
 */
package events

class SelectModeChangeEvent(val isSelectMode: Boolean)

/*
 * Holds one immutable enabled flag; no other state or behaviour.
 */
package events

class ViewPagerEnabledEvent(val enabled: Boolean)

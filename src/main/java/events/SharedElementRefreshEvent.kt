/*
 * Empty class with no fields or methods, told apart by type.
 */
package events

class SharedElementRefreshEvent

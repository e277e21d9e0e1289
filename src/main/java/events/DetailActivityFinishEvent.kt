/*
 * Holds a nullable fragmentName and an isStayInDetail flag, nothing more.
 */
package events

class DetailActivityFinishEvent(val fragmentName: String?, val isStayInDetail: Boolean)

/*
 * Statistics event compared and hashed by eventId alone, so name and userId are ignored and events
 * left at the default id 0 are all equal.
 */
package app.statistics

data class Event(val eventId: Long = 0,
                 val eventName: String,
                 var userId: String = "") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Event

        if (eventId != other.eventId) return false

        return true
    }

    override fun hashCode(): Int {
        return eventId.hashCode()
    }
}

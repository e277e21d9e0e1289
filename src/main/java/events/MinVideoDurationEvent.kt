package events

/** The slot picker's current slot changed; duration is the video length (ms) that slot asks for. */
class MinVideoDurationEvent(val duration: Long)

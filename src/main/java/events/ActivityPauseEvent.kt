package events

/** Posted by the detail activities when they pause, so the pages pause or resume their video. */
class ActivityPauseEvent

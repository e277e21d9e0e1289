package events

/** Posted by the detail activities when they restart, so the pages pause or resume their video. */
class ActivityRestartEvent

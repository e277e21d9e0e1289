package event

/** Posted on the EventBus each time the media index changes. */
class MediaChangedEvent

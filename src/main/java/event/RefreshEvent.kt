package event

/** Posted on the EventBus when a template is liked or unliked, so the favourites reload. */
class RefreshEvent

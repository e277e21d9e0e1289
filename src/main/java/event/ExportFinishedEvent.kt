package event

/** Posted on the EventBus when a template video has been exported. */
class ExportFinishedEvent

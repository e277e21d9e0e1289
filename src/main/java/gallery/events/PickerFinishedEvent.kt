package gallery.events

/** The album picker copied or moved the picked media and closes. */
class PickerFinishedEvent

package event

/** A photo taken from the picker is in the MediaStore. */
class ScanCompletedEvent

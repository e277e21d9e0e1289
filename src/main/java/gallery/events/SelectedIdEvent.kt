package gallery.events

/** The slot picker's current slot changed; id is the video duration (ms) that slot asks for. */
class SelectedIdEvent(val id: Long)

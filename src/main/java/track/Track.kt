package track

/**
 * One track of the track list: where it starts and how long it is on the timeline, its duration
 * and its title. TrackItemDecoration and TrackAdapter divide the lengths by their scale.
 */
data class Track(val start: Long, val width: Long, val duration: Long, val title: String)

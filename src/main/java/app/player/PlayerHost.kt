package app.player

/** The activity that shows VideoPlayerFragment closes the player itself when it implements this. */
interface PlayerHost {
    fun closePlayer()
}

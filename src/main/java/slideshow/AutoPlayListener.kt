package slideshow

/** Told when the slideshow starts and when it stops. */
interface AutoPlayListener {
    fun onStart()

    fun onStop()
}

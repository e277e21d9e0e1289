package app.gallery.listener

/** The timeline header's search button. */
interface HeaderListener {
    fun onSearch()
}

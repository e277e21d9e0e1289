package listener

/** The album select bar's actions (SelectAlbumControlBar). */
interface SelectAlbumCallback {
    fun onRename()

    fun onDelete()

    /** Pins the selected album to the top of the list, or unpins it. */
    fun onMarkTop()
}

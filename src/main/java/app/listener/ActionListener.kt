package app.listener

/** The picker grid's actions: the camera cell, a tap on a plain image cell, single-pick mode. */
interface ActionListener {
    /** The camera cell. */
    fun onClick()

    fun onItemClick(position: Int)

    /** Single pick: no selection counter on the cells. */
    val isEditMode: Boolean
}

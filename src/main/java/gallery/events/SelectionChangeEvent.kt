package gallery.events

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * 选项中的变化
 * @param action 动作
 * @param mediaItem 媒体项
 */
class SelectionChangeEvent(val action: Int, val mediaItem: MediaItem) {
    /**
     * mapToDay acts only on these two actions; other values change nothing.
     */
    companion object {
        const val ADD_SELECTED_ITEM = 0x00
        const val REMOVE_SELECTED_ITEM = 0x01
    }

}

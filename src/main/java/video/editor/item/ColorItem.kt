/*
 * Editor item with three separate scale factors, each starting at 1.
 */
package video.editor.item

import com.fenvaro.media.matrix.editor_v2.component.VideoBaseComponent

class ColorItem(videoBaseComponent: VideoBaseComponent) : EditorItemBase(videoBaseComponent) {
    var scaleX = 1.0f
    var scaleY = 1.0f
    var scaleZ = 1.0f
}

/*
 * Base for editor items that carry one scale factor, starting at 1.
 */
package video.editor.item

import com.fenvaro.media.matrix.editor_v2.component.VideoBaseComponent

abstract class ScalableItem(videoBaseComponent: VideoBaseComponent) : EditorItemBase(videoBaseComponent) {
    var scale = 1.0f
}

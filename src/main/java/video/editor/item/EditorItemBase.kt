/*
 * Base for editor items: keeps its component, its own bundle and an opacity starting at 0.5.
 */
package video.editor.item

import com.fenvaro.media.matrix.editor_v2.component.VideoBaseComponent
import com.fenvaro.media.matrix.editor_v2.data.CoBundle

abstract class EditorItemBase(val videoBaseComponent: VideoBaseComponent) {
    val bundle = CoBundle()
    var opacity = 0.5f

}

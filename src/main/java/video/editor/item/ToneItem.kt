/*
 * Editor item type adding no fields or methods to the base.
 */
package video.editor.item

import com.fenvaro.media.matrix.editor_v2.component.VideoBaseComponent

class ToneItem(videoBaseComponent: VideoBaseComponent) : EditorItemBase(videoBaseComponent)

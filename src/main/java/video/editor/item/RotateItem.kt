/*
 * Editor item carrying just the scale factor inherited from ScalableItem.
 */
package video.editor.item

import com.fenvaro.media.matrix.editor_v2.component.VideoBaseComponent

class RotateItem(videoBaseComponent: VideoBaseComponent) : ScalableItem(videoBaseComponent)

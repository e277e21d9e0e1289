/*
 * Editor item carrying only ScalableItem's inherited single scale factor.
 */
package video.editor.item

import com.fenvaro.media.matrix.editor_v2.component.VideoBaseComponent

class ScaleItem(videoBaseComponent: VideoBaseComponent) : ScalableItem(videoBaseComponent)

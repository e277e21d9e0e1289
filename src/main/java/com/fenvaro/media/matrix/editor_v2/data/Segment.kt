/*
 * Holds a clip's start and end as Longs, with no check on their order.
 */
package com.fenvaro.media.matrix.editor_v2.data

data class Segment(val clipStartTime: Long, val clipEndTime: Long)

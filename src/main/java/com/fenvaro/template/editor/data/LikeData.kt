package com.fenvaro.template.editor.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A liked template: its id and when it was liked. */
@Entity
data class LikeData(
    @PrimaryKey val id: Long,
    val time: Long
)

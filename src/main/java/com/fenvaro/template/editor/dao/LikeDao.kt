package com.fenvaro.template.editor.dao

import com.fenvaro.template.editor.data.LikeData

/**
 * Room access to LikeData rows. Blocking calls: callers run them off the main thread.
 */
interface LikeDao {
    fun addLike(data: LikeData)

    fun getAll(): List<LikeData>

    fun removeFromId(id: Long)
}

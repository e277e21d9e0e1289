/*
 * Wraps the DAO for likes so callers can add, list and remove liked entries by id through suspend
 * calls.
 */
package com.fenvaro.template.editor.dataSource

import android.content.Context
import com.fenvaro.template.editor.dao.AppDatabase
import com.fenvaro.template.editor.dao.DatabaseFactory
import com.fenvaro.template.editor.dao.LikeDao
import com.fenvaro.template.editor.data.LikeData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LikeDataSource(private val context: Context) {
    private val database: AppDatabase = DatabaseFactory.getInstance(context).getDatabase()
    private val likeDao: LikeDao = database.likeDao()

    suspend fun addLike(data: LikeData) = likeDao.addLike(data)

    suspend fun observeAll(): Flow<List<LikeData>> {
        return flow {
            // The DAO is queried once each time the flow is collected, so collectors get one
            // snapshot and later changes are not pushed to them.
            emit(likeDao.getAll())
        }
    }
    suspend fun removeById(id:Long) = likeDao.removeFromId(id)
}

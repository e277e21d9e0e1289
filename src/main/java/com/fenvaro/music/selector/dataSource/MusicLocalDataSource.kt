/*
 * Supplies the selector's music lists: a scan through MusicLoader and saved records through the
 * Room DAO, each returned as a flow that emits one list. Collecting the scan and record flows also
 * caches their lists, and the two search methods filter only those caches. So a search returns an
 * empty list until the matching load has been collected.
 */
package com.fenvaro.music.selector.dataSource

import android.content.ContentResolver
import android.content.Context
import com.fenvaro.music.selector.data.MusicItem
import app.database.AppDatabaseHolder
import kotlinx.coroutines.flow.flow
import app.music.util.MusicLoader

/**
 * 封装活动所需的本地零散数据
 */
internal class MusicLocalDataSource(context: Context) {

    private val database = AppDatabaseHolder.getInstance(context).getDatabase()
    private val musicDao = database.getMusicDao()
    private var scannedItems: List<MusicItem> = emptyList()
    private var recordItems: List<MusicItem> = emptyList()

    /**
     * 扫描本地音乐, 相对耗时，注意子线程运行
     */
    suspend fun scanLocalMusic(
        resolver: ContentResolver
    ) = flow<List<MusicItem>> {
        // The flow body runs on each collection, so every collect rescans and replaces the cache
        // that searchScannedMusic reads.
        scannedItems = MusicLoader.loadMusicItems(resolver)
        emit(scannedItems)
    }

    /**
     * 加载所有记录, 注意子线程调用
     */
    suspend fun loadRecords() = flow<List<MusicItem>> {
        recordItems = musicDao.getAllRecord()
        emit(recordItems)
    }

    /**
     * 记录保存, 注意子线程调用
     */
    suspend fun saveRecord(entry: MusicItem) {
        musicDao.insert(entry)
    }

    /**
     * 在已扫描的音乐集中进行音乐文件名的模糊查询
     */
    suspend fun searchScannedMusic(searchText: String) = flow<List<MusicItem>> {
        val items = arrayListOf<MusicItem>()
        scannedItems.forEach {
            // Case-insensitive substring match on the title, e.g. "lo" matches "Hello"; an empty
            // search text matches every item.
            if (it.title.contains(searchText, true)) {
                items.add(it)
            }
        }
        emit(items)
    }

    /**
     * 在已记录的音乐集中，进行音乐文件模糊查询
     */
    suspend fun searchRecords(searchText: String) = flow<List<MusicItem>> {
        val items = arrayListOf<MusicItem>()
        recordItems.forEach {
            if (it.title.contains(searchText, true)) {
                items.add(it)
            }
        }
        emit(items)
    }

}

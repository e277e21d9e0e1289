/*
 * Thin layer that forwards each call to MusicLocalDataSource, adding only the context's
 * ContentResolver for the scan.
 */
package com.fenvaro.music.selector.dataSource

import android.content.Context
import com.fenvaro.music.selector.data.MusicItem

internal class MusicRepository(
    val context: Context,
    private val musicLocalDataSource: MusicLocalDataSource
) {

    /**
     * The resolver is taken from the context when this is called, but the returned flow does its
     * scan only once it is collected.
     */
    suspend fun scanLocalMusic() = musicLocalDataSource.scanLocalMusic(context.contentResolver)

    suspend fun loadRecords() = musicLocalDataSource.loadRecords()

    suspend fun saveRecord(entry: MusicItem) = musicLocalDataSource.saveRecord(entry)

    suspend fun searchScannedMusic(searchText: String) =
        musicLocalDataSource.searchScannedMusic(searchText)

    suspend fun searchRecords(searchText: String) =
        musicLocalDataSource.searchRecords(searchText)
}

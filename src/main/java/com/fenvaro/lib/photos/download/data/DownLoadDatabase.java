package com.fenvaro.lib.photos.download.data;

import androidx.room.RoomDatabase;

import app.sticker.dao.StickerDao;

/** The Room database "download-db"; Room builds DownLoadDatabase_Impl for it. */
public abstract class DownLoadDatabase extends RoomDatabase {
    public abstract StickerDao getDownloadDao();
}

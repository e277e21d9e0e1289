/*
 * Room database type exposing the DAO for background records, implemented by EditorDatabase_Impl.
 */
package com.fenvaro.lib.photos.editor.data;

import androidx.room.RoomDatabase;

import app.editor.background.BackgroundDao;

public abstract class EditorDatabase extends RoomDatabase {
    public abstract BackgroundDao getBackgroundDao();
}

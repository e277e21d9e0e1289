/*
 * Gives StatisticsDatabase its Room open helper, invalidation tracker, table clearing and
 * AnalyticsDao. On open, the delegate creates the user, event and master tables when they are
 * missing, then records the opened database and starts the invalidation tracker. The DAO is built
 * once, on first request, and shared.
 */
package com.fenvaro.promotion.statistics.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.analytics.AnalyticsDao;
import app.analytics.AnalyticsDaoImpl;

/**
 * The Room implementation of StatisticsDatabase: the user and event tables that AnalyticsDaoImpl
 * reads and writes.
 */
public final class StatisticsDatabase_Impl extends StatisticsDatabase {
  /**
   * Serves both as the identity written into the master table and as the two hashes the open
   * helper compares it with, so all three are the same string.
   */
  private static final String IDENTITY = "statistics-db-1";

  private volatile AnalyticsDao analyticsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The text _id is the primary key, so the user table holds at most one row per id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`_id` TEXT NOT NULL, `upload_time` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Each stored event gets its own autoincremented id, so the same event name may be stored
        // many times.
        db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT NOT NULL, `user_id` TEXT NOT NULL)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `event`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY, IDENTITY);
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(callback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only user and event are tracked, so only writes to these tables notify observers.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "user", "event");
  }

  @Override
  public void clearAllTables() {
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so if it fails, neither table is emptied.
      beginTransaction();
      db.execSQL("DELETE FROM `user`");
      db.execSQL("DELETE FROM `event`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public AnalyticsDao statisticsDao() {
    if (analyticsDao == null) {
      synchronized (this) {
        if (analyticsDao == null) {
          analyticsDao = new AnalyticsDaoImpl(this);
        }
      }
    }
    return analyticsDao;
  }
}

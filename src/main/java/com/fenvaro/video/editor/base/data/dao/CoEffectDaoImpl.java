/*
 * Maps rows of the effect and effect-group tables to and from CoEffect and CoEffectGroup objects
 * through Room, and answers each EffectDao call either as a suspend one-shot operation run by
 * CoroutinesRoom.execute or as a cold Flow from CoroutinesRoom.createFlow, which re-runs its query
 * whenever a listed table changes. The constructor builds the write adapters and one shared update
 * statement. Every write method in the class wraps its adapter or statement in begin,
 * mark-successful, end, so a batch either commits whole or rolls back. Readers share one pattern:
 * acquire a pooled query, resolve column indexes, copy each row field by field with NULLs and 0/1
 * flags converted, then close the cursor and release the query. Groups with their effects are read
 * in two passes over the group cursor, and the effects are fetched by group id in batches of at
 * most 999 ids.
 */
package com.fenvaro.video.editor.base.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/* Access to the effect and effect group tables. */
public final class CoEffectDaoImpl implements EffectDao {
    /**
     * The database that every adapter, shared statement and query in this class runs against. Its
     * beginTransaction, setTransactionSuccessful and endTransaction calls wrap each write method
     * and the grouped read in observeGroupsWithEffects.
     */
    public final RoomDatabase db;

    /**
     * Writes complete effect rows with INSERT OR REPLACE, binding all 33 columns in the order its
     * SQL lists them. A new row that conflicts with a stored row on a unique key replaces that row
     * rather than failing.
     */
    public final EntityInsertionAdapter insertionAdapterOfCoEffect;

    /**
     * Writes group rows with INSERT OR REPLACE; insertGroups passes it a whole list, so any group
     * that conflicts with a stored row on a unique key replaces that row instead of aborting the
     * batch.
     */
    public final EntityInsertionAdapter insertionAdapterOfCoEffectGroup;

    /**
     * Deletes one effect row per entity, matched on id alone; the other fields of the passed
     * object play no part, and an id with no stored row deletes nothing without error.
     */
    public final EntityDeletionOrUpdateAdapter deletionAdapterOfCoEffect;

    /**
     * Deletes group rows by id only, in the same way as the effect deletion adapter; deleteGroups
     * feeds it the caller's list one element at a time.
     */
    public final EntityDeletionOrUpdateAdapter deletionAdapterOfCoEffectGroup;

    /**
     * Rewrites all 33 columns of the effect row whose id equals the entity's id, using UPDATE OR
     * ABORT, so a constraint violation fails the statement and raises an error to whoever runs it.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapterOfCoEffect;

    /**
     * Rewrites the six columns of the group row matching the entity's id, with the same OR ABORT
     * conflict rule as the effect update adapter.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapterOfCoEffectGroup;

    /**
     * A compiled statement that changes only download_status for one id. Callers must acquire it,
     * bind both arguments, execute and then release it, which is the order updateDownloadStatus
     * follows.
     */
    public final SharedSQLiteStatement updateDownloadStatusStatement;

    /**
     * Pairs a plain INSERT with a plain UPDATE keyed on id. For each entity Room tries the insert
     * first; when it fails on a unique or primary key conflict, Room runs the update for that
     * entity, so existing rows change in place rather than being deleted and re-added.
     */
    public final EntityUpsertionAdapter upsertionAdapterOfCoEffect;

    /**
     * Only builds the adapters and the shared statement; no SQL runs here. Each adapter supplies
     * its SQL through createQuery and its values through bind when a write method later uses it.
     */
    public CoEffectDaoImpl(final RoomDatabase __db) {
        this.db = __db;
        // The bind indexes below must line up one for one with the column list in createQuery:
        // adding or moving a column means changing the column list, the placeholder count and
        // every bind position after it.
        this.insertionAdapterOfCoEffect = new EntityInsertionAdapter<CoEffect>(__db) {
            @Override
            public String createQuery() {
                // Thirty-three columns and thirty-three placeholders. OR REPLACE deletes any
                // stored row that would violate a uniqueness constraint and then inserts this one,
                // so a re-inserted effect loses nothing but gains the new values.
                return "INSERT OR REPLACE INTO `co_video_effect` (`id`,`title`,`item_name`,`group_id`,`group_name`,`hot`,`hot_index`,`item_index`,`only_content`,`scale_mode`,`blend_mode`,`for_vip`,`free_now`,`for_sell`,`price`,`request_ad`,`relative_path`,`cover`,`cover_md5`,`cover_thumb`,`cover_thumb_md5`,`effect_mode`,`effect_gl`,`pag_s`,`pag_s_md5`,`pag_h`,`pag_h_md5`,`pag_v`,`pag_v_md5`,`support_version`,`download_status`,`is_deleted`,`is_favourite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CoEffect entity) {
                // Positions are 1-based: position 1 is id and position 33 is is_favourite,
                // following the column order in the SQL above.
                statement.bindLong(1, entity.getId());
                // Each nullable text column binds SQL NULL when its getter returns null, so a
                // missing title is stored as NULL rather than as an empty string, and readers map
                // it back to Java null.
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getItemName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getItemName());
                }
                // group_id is bound as a plain long and is the column that observeEffectsByGroup
                // filters on and queryCoEffectsForGroups uses to route effects into their group's
                // list.
                statement.bindLong(4, entity.getGroupId());
                if (entity.getGroupName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getGroupName());
                }
                // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for
                // false; the readers in this class turn any non-zero stored value back into true.
                final int _tmp = entity.isHot() ? 1 : 0;
                statement.bindLong(6, _tmp);
                statement.bindLong(7, entity.getHotIndex());
                statement.bindLong(8, entity.getItemIndex());
                final int _tmp_1 = entity.isOnlyContent() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                statement.bindLong(10, entity.getScaleMode());
                statement.bindLong(11, entity.getBlendMode());
                final int _tmp_2 = entity.isForVip() ? 1 : 0;
                statement.bindLong(12, _tmp_2);
                final int _tmp_3 = entity.isFreeNow() ? 1 : 0;
                statement.bindLong(13, _tmp_3);
                final int _tmp_4 = entity.isForSell() ? 1 : 0;
                statement.bindLong(14, _tmp_4);
                // Price is bound with bindDouble; every reader fetches it back with getFloat into
                // a float before passing it to the CoEffect constructor.
                statement.bindDouble(15, entity.getPrice());
                final int _tmp_5 = entity.isRequestAd() ? 1 : 0;
                statement.bindLong(16, _tmp_5);
                if (entity.getRelativePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getRelativePath());
                }
                if (entity.getCover() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getCover());
                }
                if (entity.getCoverMd5() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getCoverMd5());
                }
                if (entity.getCoverThumb() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getCoverThumb());
                }
                if (entity.getCoverThumbMd5() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getCoverThumbMd5());
                }
                // effect_mode and effect_gl are stored as plain integers, with no mapping applied
                // in either direction.
                statement.bindLong(22, entity.getEffectMode());
                statement.bindLong(23, entity.getEffectGl());
                if (entity.getPagS() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getPagS());
                }
                if (entity.getPagSMd5() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getPagSMd5());
                }
                if (entity.getPagH() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getPagH());
                }
                if (entity.getPagHMd5() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getPagHMd5());
                }
                if (entity.getPagV() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getPagV());
                }
                if (entity.getPagVMd5() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getPagVMd5());
                }
                // support_version is written from the entity, and position 31 fills the
                // download_status column from getDownloadState, the value that
                // updateDownloadStatus later changes on its own.
                statement.bindLong(30, entity.getSupportVersion());
                statement.bindLong(31, entity.getDownloadState());
                // is_deleted and is_favourite are the last two flags, again stored as 1 or 0;
                // readers restore them through setters rather than through the constructor.
                final int _tmp_6 = entity.isDeleted() ? 1 : 0;
                statement.bindLong(32, _tmp_6);
                final int _tmp_7 = entity.isFavourite() ? 1 : 0;
                statement.bindLong(33, _tmp_7);
            }
        };
        // Binds six group columns. The field-to-column mapping is not by matching names:
        // getFileName feeds group_name and getCover feeds group_cover, and every reader maps those
        // columns back the same way.
        this.insertionAdapterOfCoEffectGroup = new EntityInsertionAdapter<CoEffectGroup>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE with six placeholders, one per column in the listed order: id,
                // title, group_name, group_index, group_cover, cover_md5.
                return "INSERT OR REPLACE INTO `co_video_effect_group` (`id`,`title`,`group_name`,`group_index`,`group_cover`,`cover_md5`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CoEffectGroup entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                // The entity's file name goes into the group_name column, which is also the sort
                // key of getGroupsOrderedByName.
                if (entity.getFileName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFileName());
                }
                statement.bindLong(4, entity.getGroupIndex());
                // The group's cover goes into group_cover, a differently named column from the
                // effect table's cover column; readers look it up under group_cover.
                if (entity.getCover() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCover());
                }
                if (entity.getCoverMd5() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCoverMd5());
                }
            }
        };
        // Only position 1 is bound, so two objects sharing an id delete the same row, and the
        // second delete in a batch removes nothing.
        this.deletionAdapterOfCoEffect = new EntityDeletionOrUpdateAdapter<CoEffect>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `co_video_effect` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CoEffect entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // Same id-only delete for groups; the rest of the CoEffectGroup fields are never read
        // here.
        this.deletionAdapterOfCoEffectGroup = new EntityDeletionOrUpdateAdapter<CoEffectGroup>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `co_video_effect_group` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CoEffectGroup entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        // Binds 34 values: the 33 new column values in insert order, then the id again for the
        // WHERE clause.
        this.updateAdapterOfCoEffect = new EntityDeletionOrUpdateAdapter<CoEffect>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation undo this statement's change and raise an
                // error; a matching row that does not exist simply updates zero rows.
                return "UPDATE OR ABORT `co_video_effect` SET `id` = ?,`title` = ?,`item_name` = ?,`group_id` = ?,`group_name` = ?,`hot` = ?,`hot_index` = ?,`item_index` = ?,`only_content` = ?,`scale_mode` = ?,`blend_mode` = ?,`for_vip` = ?,`free_now` = ?,`for_sell` = ?,`price` = ?,`request_ad` = ?,`relative_path` = ?,`cover` = ?,`cover_md5` = ?,`cover_thumb` = ?,`cover_thumb_md5` = ?,`effect_mode` = ?,`effect_gl` = ?,`pag_s` = ?,`pag_s_md5` = ?,`pag_h` = ?,`pag_h_md5` = ?,`pag_v` = ?,`pag_v_md5` = ?,`support_version` = ?,`download_status` = ?,`is_deleted` = ?,`is_favourite` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CoEffect entity) {
                // Position 1 sets id to the entity's id, which is the same value the WHERE clause
                // matches, so the stored id stays unchanged.
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getItemName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getItemName());
                }
                statement.bindLong(4, entity.getGroupId());
                if (entity.getGroupName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getGroupName());
                }
                final int _tmp = entity.isHot() ? 1 : 0;
                statement.bindLong(6, _tmp);
                statement.bindLong(7, entity.getHotIndex());
                statement.bindLong(8, entity.getItemIndex());
                final int _tmp_1 = entity.isOnlyContent() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                statement.bindLong(10, entity.getScaleMode());
                statement.bindLong(11, entity.getBlendMode());
                final int _tmp_2 = entity.isForVip() ? 1 : 0;
                statement.bindLong(12, _tmp_2);
                final int _tmp_3 = entity.isFreeNow() ? 1 : 0;
                statement.bindLong(13, _tmp_3);
                final int _tmp_4 = entity.isForSell() ? 1 : 0;
                statement.bindLong(14, _tmp_4);
                statement.bindDouble(15, entity.getPrice());
                final int _tmp_5 = entity.isRequestAd() ? 1 : 0;
                statement.bindLong(16, _tmp_5);
                if (entity.getRelativePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getRelativePath());
                }
                if (entity.getCover() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getCover());
                }
                if (entity.getCoverMd5() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getCoverMd5());
                }
                if (entity.getCoverThumb() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getCoverThumb());
                }
                if (entity.getCoverThumbMd5() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getCoverThumbMd5());
                }
                statement.bindLong(22, entity.getEffectMode());
                statement.bindLong(23, entity.getEffectGl());
                if (entity.getPagS() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getPagS());
                }
                if (entity.getPagSMd5() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getPagSMd5());
                }
                if (entity.getPagH() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getPagH());
                }
                if (entity.getPagHMd5() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getPagHMd5());
                }
                if (entity.getPagV() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getPagV());
                }
                if (entity.getPagVMd5() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getPagVMd5());
                }
                statement.bindLong(30, entity.getSupportVersion());
                statement.bindLong(31, entity.getDownloadState());
                final int _tmp_6 = entity.isDeleted() ? 1 : 0;
                statement.bindLong(32, _tmp_6);
                final int _tmp_7 = entity.isFavourite() ? 1 : 0;
                statement.bindLong(33, _tmp_7);
                // Position 34 fills the WHERE id = ? placeholder; because it repeats the id from
                // position 1, the update can only target the row that already carries this id.
                statement.bindLong(34, entity.getId());
            }
        };
        // Same shape as the effect update: six SET values in insert order followed by the id again
        // for the WHERE clause.
        this.updateAdapterOfCoEffectGroup = new EntityDeletionOrUpdateAdapter<CoEffectGroup>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `co_video_effect_group` SET `id` = ?,`title` = ?,`group_name` = ?,`group_index` = ?,`group_cover` = ?,`cover_md5` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CoEffectGroup entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getFileName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getFileName());
                }
                statement.bindLong(4, entity.getGroupIndex());
                if (entity.getCover() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCover());
                }
                if (entity.getCoverMd5() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCoverMd5());
                }
                // Position 7 is the WHERE id placeholder, repeating the id bound at position 1.
                statement.bindLong(7, entity.getId());
            }
        };
        // Two placeholders in the order status then id; updateDownloadStatus binds them at
        // positions 1 and 2 to match.
        this.updateDownloadStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only download_status changes, so every other column of the row keeps whatever is
                // stored, unlike the whole-row update adapters.
                final String _query = "UPDATE co_video_effect SET download_status = ? WHERE id = ?";
                return _query;
            }
        };
        // The insert half is a plain INSERT because a conflict must raise an error for Room to
        // fall back to the update half; with OR REPLACE the conflicting row would be removed and
        // re-added instead and the update would never run.
        this.upsertionAdapterOfCoEffect = new EntityUpsertionAdapter<CoEffect>(new EntityInsertionAdapter<CoEffect>(__db) {
            @Override
            public String createQuery() {
                return "INSERT INTO `co_video_effect` (`id`,`title`,`item_name`,`group_id`,`group_name`,`hot`,`hot_index`,`item_index`,`only_content`,`scale_mode`,`blend_mode`,`for_vip`,`free_now`,`for_sell`,`price`,`request_ad`,`relative_path`,`cover`,`cover_md5`,`cover_thumb`,`cover_thumb_md5`,`effect_mode`,`effect_gl`,`pag_s`,`pag_s_md5`,`pag_h`,`pag_h_md5`,`pag_v`,`pag_v_md5`,`support_version`,`download_status`,`is_deleted`,`is_favourite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CoEffect entity) {
                // Binding is identical to the INSERT OR REPLACE adapter, position for position, so
                // both paths store an effect the same way.
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getItemName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getItemName());
                }
                statement.bindLong(4, entity.getGroupId());
                if (entity.getGroupName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getGroupName());
                }
                final int _tmp = entity.isHot() ? 1 : 0;
                statement.bindLong(6, _tmp);
                statement.bindLong(7, entity.getHotIndex());
                statement.bindLong(8, entity.getItemIndex());
                final int _tmp_1 = entity.isOnlyContent() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                statement.bindLong(10, entity.getScaleMode());
                statement.bindLong(11, entity.getBlendMode());
                final int _tmp_2 = entity.isForVip() ? 1 : 0;
                statement.bindLong(12, _tmp_2);
                final int _tmp_3 = entity.isFreeNow() ? 1 : 0;
                statement.bindLong(13, _tmp_3);
                final int _tmp_4 = entity.isForSell() ? 1 : 0;
                statement.bindLong(14, _tmp_4);
                statement.bindDouble(15, entity.getPrice());
                final int _tmp_5 = entity.isRequestAd() ? 1 : 0;
                statement.bindLong(16, _tmp_5);
                if (entity.getRelativePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getRelativePath());
                }
                if (entity.getCover() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getCover());
                }
                if (entity.getCoverMd5() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getCoverMd5());
                }
                if (entity.getCoverThumb() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getCoverThumb());
                }
                if (entity.getCoverThumbMd5() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getCoverThumbMd5());
                }
                statement.bindLong(22, entity.getEffectMode());
                statement.bindLong(23, entity.getEffectGl());
                if (entity.getPagS() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getPagS());
                }
                if (entity.getPagSMd5() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getPagSMd5());
                }
                if (entity.getPagH() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getPagH());
                }
                if (entity.getPagHMd5() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getPagHMd5());
                }
                if (entity.getPagV() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getPagV());
                }
                if (entity.getPagVMd5() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getPagVMd5());
                }
                statement.bindLong(30, entity.getSupportVersion());
                statement.bindLong(31, entity.getDownloadState());
                final int _tmp_6 = entity.isDeleted() ? 1 : 0;
                statement.bindLong(32, _tmp_6);
                final int _tmp_7 = entity.isFavourite() ? 1 : 0;
                statement.bindLong(33, _tmp_7);
            }
        }, new EntityDeletionOrUpdateAdapter<CoEffect>(__db) {
            @Override
            public String createQuery() {
                // The update half: a plain UPDATE setting every column and keyed on id. It runs
                // only for entities whose insert conflicted, so a row with that id is expected to
                // exist.
                return "UPDATE `co_video_effect` SET `id` = ?,`title` = ?,`item_name` = ?,`group_id` = ?,`group_name` = ?,`hot` = ?,`hot_index` = ?,`item_index` = ?,`only_content` = ?,`scale_mode` = ?,`blend_mode` = ?,`for_vip` = ?,`free_now` = ?,`for_sell` = ?,`price` = ?,`request_ad` = ?,`relative_path` = ?,`cover` = ?,`cover_md5` = ?,`cover_thumb` = ?,`cover_thumb_md5` = ?,`effect_mode` = ?,`effect_gl` = ?,`pag_s` = ?,`pag_s_md5` = ?,`pag_h` = ?,`pag_h_md5` = ?,`pag_v` = ?,`pag_v_md5` = ?,`support_version` = ?,`download_status` = ?,`is_deleted` = ?,`is_favourite` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CoEffect entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getItemName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getItemName());
                }
                statement.bindLong(4, entity.getGroupId());
                if (entity.getGroupName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getGroupName());
                }
                final int _tmp = entity.isHot() ? 1 : 0;
                statement.bindLong(6, _tmp);
                statement.bindLong(7, entity.getHotIndex());
                statement.bindLong(8, entity.getItemIndex());
                final int _tmp_1 = entity.isOnlyContent() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                statement.bindLong(10, entity.getScaleMode());
                statement.bindLong(11, entity.getBlendMode());
                final int _tmp_2 = entity.isForVip() ? 1 : 0;
                statement.bindLong(12, _tmp_2);
                final int _tmp_3 = entity.isFreeNow() ? 1 : 0;
                statement.bindLong(13, _tmp_3);
                final int _tmp_4 = entity.isForSell() ? 1 : 0;
                statement.bindLong(14, _tmp_4);
                statement.bindDouble(15, entity.getPrice());
                final int _tmp_5 = entity.isRequestAd() ? 1 : 0;
                statement.bindLong(16, _tmp_5);
                if (entity.getRelativePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getRelativePath());
                }
                if (entity.getCover() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getCover());
                }
                if (entity.getCoverMd5() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getCoverMd5());
                }
                if (entity.getCoverThumb() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getCoverThumb());
                }
                if (entity.getCoverThumbMd5() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getCoverThumbMd5());
                }
                statement.bindLong(22, entity.getEffectMode());
                statement.bindLong(23, entity.getEffectGl());
                if (entity.getPagS() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getPagS());
                }
                if (entity.getPagSMd5() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getPagSMd5());
                }
                if (entity.getPagH() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getPagH());
                }
                if (entity.getPagHMd5() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getPagHMd5());
                }
                if (entity.getPagV() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getPagV());
                }
                if (entity.getPagVMd5() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getPagVMd5());
                }
                statement.bindLong(30, entity.getSupportVersion());
                statement.bindLong(31, entity.getDownloadState());
                final int _tmp_6 = entity.isDeleted() ? 1 : 0;
                statement.bindLong(32, _tmp_6);
                final int _tmp_7 = entity.isFavourite() ? 1 : 0;
                statement.bindLong(33, _tmp_7);
                // The id is bound again at 34 for the WHERE clause, matching the value at position
                // 1.
                statement.bindLong(34, entity.getId());
            }
        });
    }

    // This DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList is immutable, so a caller that tries to add to the returned list
        // gets an exception.
        return Collections.emptyList();
    }

    /**
     * Suspends the caller until the batch is written. The true argument tells CoroutinesRoom that
     * the body opens a transaction, so it runs on Room's transaction executor. An empty list
     * commits an empty transaction and changes nothing.
     */
    @Override
    public Object insertGroups(final List<CoEffectGroup> groups, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // endTransaction in finally commits only if setTransactionSuccessful was reached;
                // an exception from any insert skips that call, so the whole list rolls back and
                // none of this call's rows persist.
                db.beginTransaction();
                try {
                    // Rows are inserted in list order with OR REPLACE, so if two groups in one
                    // list conflict on a unique key the later one is what remains stored.
                    insertionAdapterOfCoEffectGroup.insert(groups);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Deletes each group by id inside one transaction; ids with no stored row are skipped without
     * error, and a failure part way rolls back the earlier deletes of the same call.
     */
    @Override
    public Object deleteGroups(final List<CoEffectGroup> groups, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                db.beginTransaction();
                try {
                    // handleMultiple runs the DELETE once per element and returns the total number
                    // of rows removed; that count is discarded because the DAO method returns
                    // Unit.
                    deletionAdapterOfCoEffectGroup.handleMultiple(groups);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Sorts by the group_name column, which holds the value bound from getFileName, not by title.
     * A one-shot read outside any transaction (false), returning an empty list when the table is
     * empty.
     */
    @Override
    public Object getGroupsOrderedByName(final Continuation<? super List<CoEffectGroup>> $completion) {
        // No tie-breaker follows group_name, so groups sharing a group_name come back in whatever
        // order SQLite produces.
        final String _sql = "SELECT * FROM co_video_effect_group ORDER BY group_name";
        // RoomSQLiteQuery.acquire takes a query object from Room's shared pool sized for the bind
        // count, 0 here; it must be released exactly once, which the finally block does after the
        // cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Handed to CoroutinesRoom.execute, which cancels the signal if the calling coroutine is
        // cancelled while the callable runs.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<CoEffectGroup>>() {
            @Override
            public List<CoEffectGroup> call() {
                // The false argument asks DBUtil not to copy the cursor, so rows are read straight
                // from the cursor it returns.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Indexes are looked up once before the loop; getColumnIndexOrThrow throws if
                    // the result lacks a column, surfacing a schema mismatch rather than reading a
                    // wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "group_index");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "group_cover");
                    final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
                    // Pre-sized to the row count so the list never grows while filling; an empty
                    // table yields an empty list, never null.
                    final List<CoEffectGroup> _result = new ArrayList<CoEffectGroup>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CoEffectGroup _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        // Each nullable text column is tested with isNull and mapped to Java null,
                        // otherwise read as a string; the same test repeats for every String field
                        // below.
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFileName;
                        // group_name is read into the file-name slot, mirroring how the insert
                        // adapter bound getFileName to that column.
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        final long _tmpGroupIndex;
                        _tmpGroupIndex = _cursor.getLong(_cursorIndexOfGroupIndex);
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        final String _tmpCoverMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                            _tmpCoverMd5 = null;
                        } else {
                            _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                        }
                        // Argument order mirrors id, title, group_name, group_index, group_cover,
                        // cover_md5; swapping two String arguments here would still compile but
                        // put values in the wrong fields.
                        _item = new CoEffectGroup(_tmpId,_tmpTitle,_tmpFileName,_tmpGroupIndex,_tmpCover,_tmpCoverMd5);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor closes before the pooled query is released, on normal return and
                    // on exception alike.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns a cold Flow: nothing runs until it is collected, then the query runs once and again
     * each time Room reports a write to co_video_effect_group; writes to co_video_effect alone do
     * not re-emit.
     */
    @Override
    public Flow<List<CoEffectGroup>> observeGroups() {
        // Groups come out in ascending group_index, the same order observeGroupsWithEffects uses.
        final String _sql = "SELECT * FROM co_video_effect_group ORDER BY group_index";
        // Acquired once per Flow rather than per emission, because the callable reuses the same
        // query object on every re-run; that is why it is released in finalize instead of after
        // each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array is what Room watches for invalidation; a query touching another table
        // would need that table listed here to refresh on its changes.
        return CoroutinesRoom.createFlow(db, false, new String[] {"co_video_effect_group"}, new Callable<List<CoEffectGroup>>() {
            @Override
            public List<CoEffectGroup> call() {
                // Each re-run opens a new cursor on the same query object, so every emission is a
                // fresh list built from the current rows.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "group_index");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "group_cover");
                    final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
                    final List<CoEffectGroup> _result = new ArrayList<CoEffectGroup>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CoEffectGroup _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        final long _tmpGroupIndex;
                        _tmpGroupIndex = _cursor.getLong(_cursorIndexOfGroupIndex);
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        final String _tmpCoverMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                            _tmpCoverMd5 = null;
                        } else {
                            _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                        }
                        _item = new CoEffectGroup(_tmpId,_tmpTitle,_tmpFileName,_tmpGroupIndex,_tmpCover,_tmpCoverMd5);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor closes after each run; the query object has to stay alive
                    // for the next invalidation.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled query once the callable is garbage-collected, that is after
                // the Flow and its collectors are gone, so the timing of this release depends on
                // the garbage collector.
                _statement.release();
            }
        });
    }

    /**
     * Emits every effect ordered by item_index and re-queries whenever co_video_effect changes;
     * rows with equal item_index have no defined relative order because there is no second sort
     * key.
     */
    @Override
    public Flow<List<CoEffect>> observeEffects() {
        // Reads every column with SELECT *, which is why the readers below look indexes up by name
        // instead of assuming positions.
        final String _sql = "SELECT * FROM co_video_effect ORDER BY item_index";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches only co_video_effect; group changes do not trigger a new list from this Flow.
        return CoroutinesRoom.createFlow(db, false, new String[] {"co_video_effect"}, new Callable<List<CoEffect>>() {
            @Override
            public List<CoEffect> call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // All 33 indexes are resolved up front, including download_status, is_deleted
                    // and is_favourite, which are applied through setters after construction.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
                    final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
                    final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
                    final int _cursorIndexOfIsOnlyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "only_content");
                    final int _cursorIndexOfScaleMode = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_mode");
                    final int _cursorIndexOfBlendMode = CursorUtil.getColumnIndexOrThrow(_cursor, "blend_mode");
                    final int _cursorIndexOfIsForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
                    final int _cursorIndexOfIsFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
                    final int _cursorIndexOfIsForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfIsRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
                    final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
                    final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
                    final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
                    final int _cursorIndexOfEffectMode = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_mode");
                    final int _cursorIndexOfEffectGl = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_gl");
                    final int _cursorIndexOfPagS = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s");
                    final int _cursorIndexOfPagSMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s_md5");
                    final int _cursorIndexOfPagH = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h");
                    final int _cursorIndexOfPagHMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h_md5");
                    final int _cursorIndexOfPagV = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v");
                    final int _cursorIndexOfPagVMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v_md5");
                    final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
                    final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
                    // One CoEffect per row in query order; an empty table emits an empty list.
                    final List<CoEffect> _result = new ArrayList<CoEffect>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CoEffect _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpItemName;
                        if (_cursor.isNull(_cursorIndexOfItemName)) {
                            _tmpItemName = null;
                        } else {
                            _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                        }
                        final long _tmpGroupId;
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                        final String _tmpGroupName;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroupName = null;
                        } else {
                            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final boolean _tmpIsHot;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHot);
                        // Any non-zero stored value reads as true, so a row holding 2 in hot still
                        // yields isHot true; only 0 reads as false.
                        _tmpIsHot = _tmp != 0;
                        final int _tmpHotIndex;
                        _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
                        final int _tmpItemIndex;
                        _tmpItemIndex = _cursor.getInt(_cursorIndexOfItemIndex);
                        final boolean _tmpIsOnlyContent;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnlyContent);
                        _tmpIsOnlyContent = _tmp_1 != 0;
                        final int _tmpScaleMode;
                        _tmpScaleMode = _cursor.getInt(_cursorIndexOfScaleMode);
                        final int _tmpBlendMode;
                        _tmpBlendMode = _cursor.getInt(_cursorIndexOfBlendMode);
                        final boolean _tmpIsForVip;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsForVip);
                        _tmpIsForVip = _tmp_2 != 0;
                        final boolean _tmpIsFreeNow;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFreeNow);
                        _tmpIsFreeNow = _tmp_3 != 0;
                        final boolean _tmpIsForSell;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsForSell);
                        _tmpIsForSell = _tmp_4 != 0;
                        final float _tmpPrice;
                        // Read with getFloat, matching the float constructor parameter, although
                        // writers bind the value with bindDouble.
                        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                        final boolean _tmpIsRequestAd;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequestAd);
                        _tmpIsRequestAd = _tmp_5 != 0;
                        final String _tmpRelativePath;
                        if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                            _tmpRelativePath = null;
                        } else {
                            _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
                        }
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        final String _tmpCoverMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                            _tmpCoverMd5 = null;
                        } else {
                            _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                        }
                        final String _tmpCoverThumb;
                        if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                            _tmpCoverThumb = null;
                        } else {
                            _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
                        }
                        final String _tmpCoverThumbMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                            _tmpCoverThumbMd5 = null;
                        } else {
                            _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
                        }
                        final int _tmpEffectMode;
                        _tmpEffectMode = _cursor.getInt(_cursorIndexOfEffectMode);
                        final int _tmpEffectGl;
                        _tmpEffectGl = _cursor.getInt(_cursorIndexOfEffectGl);
                        final String _tmpPagS;
                        if (_cursor.isNull(_cursorIndexOfPagS)) {
                            _tmpPagS = null;
                        } else {
                            _tmpPagS = _cursor.getString(_cursorIndexOfPagS);
                        }
                        final String _tmpPagSMd5;
                        if (_cursor.isNull(_cursorIndexOfPagSMd5)) {
                            _tmpPagSMd5 = null;
                        } else {
                            _tmpPagSMd5 = _cursor.getString(_cursorIndexOfPagSMd5);
                        }
                        final String _tmpPagH;
                        if (_cursor.isNull(_cursorIndexOfPagH)) {
                            _tmpPagH = null;
                        } else {
                            _tmpPagH = _cursor.getString(_cursorIndexOfPagH);
                        }
                        final String _tmpPagHMd5;
                        if (_cursor.isNull(_cursorIndexOfPagHMd5)) {
                            _tmpPagHMd5 = null;
                        } else {
                            _tmpPagHMd5 = _cursor.getString(_cursorIndexOfPagHMd5);
                        }
                        final String _tmpPagV;
                        if (_cursor.isNull(_cursorIndexOfPagV)) {
                            _tmpPagV = null;
                        } else {
                            _tmpPagV = _cursor.getString(_cursorIndexOfPagV);
                        }
                        final String _tmpPagVMd5;
                        if (_cursor.isNull(_cursorIndexOfPagVMd5)) {
                            _tmpPagVMd5 = null;
                        } else {
                            _tmpPagVMd5 = _cursor.getString(_cursorIndexOfPagVMd5);
                        }
                        final int _tmpSupportVersion;
                        _tmpSupportVersion = _cursor.getInt(_cursorIndexOfSupportVersion);
                        // The constructor takes the first 30 column values in table order, from id
                        // through support_version; the last three columns are not constructor
                        // parameters.
                        _item = new CoEffect(_tmpId,_tmpTitle,_tmpItemName,_tmpGroupId,_tmpGroupName,_tmpIsHot,_tmpHotIndex,_tmpItemIndex,_tmpIsOnlyContent,_tmpScaleMode,_tmpBlendMode,_tmpIsForVip,_tmpIsFreeNow,_tmpIsForSell,_tmpPrice,_tmpIsRequestAd,_tmpRelativePath,_tmpCover,_tmpCoverMd5,_tmpCoverThumb,_tmpCoverThumbMd5,_tmpEffectMode,_tmpEffectGl,_tmpPagS,_tmpPagSMd5,_tmpPagH,_tmpPagHMd5,_tmpPagV,_tmpPagVMd5,_tmpSupportVersion);
                        // download_status is read and applied in one step; together with the two
                        // setters below, these restore the three columns that the writers bind at
                        // positions 31 to 33.
                        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadStatus));
                        final boolean _tmpIsDeleted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_6 != 0;
                        _item.setDeleted(_tmpIsDeleted);
                        final boolean _tmpIsFavourite;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFavourite);
                        _tmpIsFavourite = _tmp_7 != 0;
                        _item.setFavourite(_tmpIsFavourite);
                        // The fully populated effect is added only after all three setters have
                        // run, so the list never holds a half-filled object.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * One-shot read of all effects sorted by title with SQLite's default collation: NULL titles
     * sort first, and upper-case letters sort before lower-case, so "Zoom" comes before "blur".
     */
    @Override
    public Object getEffectsOrderedByTitle(final Continuation<? super List<CoEffect>> $completion) {
        // No tie-breaker after title, so effects with equal titles come back in no defined order.
        final String _sql = "SELECT * FROM co_video_effect ORDER BY title";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs outside a transaction (false), with the same cancellation wiring as
        // getGroupsOrderedByName.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<CoEffect>>() {
            @Override
            public List<CoEffect> call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
                    final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
                    final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
                    final int _cursorIndexOfIsOnlyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "only_content");
                    final int _cursorIndexOfScaleMode = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_mode");
                    final int _cursorIndexOfBlendMode = CursorUtil.getColumnIndexOrThrow(_cursor, "blend_mode");
                    final int _cursorIndexOfIsForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
                    final int _cursorIndexOfIsFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
                    final int _cursorIndexOfIsForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfIsRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
                    final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
                    final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
                    final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
                    final int _cursorIndexOfEffectMode = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_mode");
                    final int _cursorIndexOfEffectGl = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_gl");
                    final int _cursorIndexOfPagS = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s");
                    final int _cursorIndexOfPagSMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s_md5");
                    final int _cursorIndexOfPagH = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h");
                    final int _cursorIndexOfPagHMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h_md5");
                    final int _cursorIndexOfPagV = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v");
                    final int _cursorIndexOfPagVMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v_md5");
                    final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
                    final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
                    final List<CoEffect> _result = new ArrayList<CoEffect>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CoEffect _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpItemName;
                        if (_cursor.isNull(_cursorIndexOfItemName)) {
                            _tmpItemName = null;
                        } else {
                            _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                        }
                        final long _tmpGroupId;
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                        final String _tmpGroupName;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroupName = null;
                        } else {
                            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final boolean _tmpIsHot;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpIsHot = _tmp != 0;
                        final int _tmpHotIndex;
                        _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
                        final int _tmpItemIndex;
                        _tmpItemIndex = _cursor.getInt(_cursorIndexOfItemIndex);
                        final boolean _tmpIsOnlyContent;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnlyContent);
                        _tmpIsOnlyContent = _tmp_1 != 0;
                        final int _tmpScaleMode;
                        _tmpScaleMode = _cursor.getInt(_cursorIndexOfScaleMode);
                        final int _tmpBlendMode;
                        _tmpBlendMode = _cursor.getInt(_cursorIndexOfBlendMode);
                        final boolean _tmpIsForVip;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsForVip);
                        _tmpIsForVip = _tmp_2 != 0;
                        final boolean _tmpIsFreeNow;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFreeNow);
                        _tmpIsFreeNow = _tmp_3 != 0;
                        final boolean _tmpIsForSell;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsForSell);
                        _tmpIsForSell = _tmp_4 != 0;
                        final float _tmpPrice;
                        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                        final boolean _tmpIsRequestAd;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequestAd);
                        _tmpIsRequestAd = _tmp_5 != 0;
                        final String _tmpRelativePath;
                        if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                            _tmpRelativePath = null;
                        } else {
                            _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
                        }
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        final String _tmpCoverMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                            _tmpCoverMd5 = null;
                        } else {
                            _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                        }
                        final String _tmpCoverThumb;
                        if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                            _tmpCoverThumb = null;
                        } else {
                            _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
                        }
                        final String _tmpCoverThumbMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                            _tmpCoverThumbMd5 = null;
                        } else {
                            _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
                        }
                        final int _tmpEffectMode;
                        _tmpEffectMode = _cursor.getInt(_cursorIndexOfEffectMode);
                        final int _tmpEffectGl;
                        _tmpEffectGl = _cursor.getInt(_cursorIndexOfEffectGl);
                        final String _tmpPagS;
                        if (_cursor.isNull(_cursorIndexOfPagS)) {
                            _tmpPagS = null;
                        } else {
                            _tmpPagS = _cursor.getString(_cursorIndexOfPagS);
                        }
                        final String _tmpPagSMd5;
                        if (_cursor.isNull(_cursorIndexOfPagSMd5)) {
                            _tmpPagSMd5 = null;
                        } else {
                            _tmpPagSMd5 = _cursor.getString(_cursorIndexOfPagSMd5);
                        }
                        final String _tmpPagH;
                        if (_cursor.isNull(_cursorIndexOfPagH)) {
                            _tmpPagH = null;
                        } else {
                            _tmpPagH = _cursor.getString(_cursorIndexOfPagH);
                        }
                        final String _tmpPagHMd5;
                        if (_cursor.isNull(_cursorIndexOfPagHMd5)) {
                            _tmpPagHMd5 = null;
                        } else {
                            _tmpPagHMd5 = _cursor.getString(_cursorIndexOfPagHMd5);
                        }
                        final String _tmpPagV;
                        if (_cursor.isNull(_cursorIndexOfPagV)) {
                            _tmpPagV = null;
                        } else {
                            _tmpPagV = _cursor.getString(_cursorIndexOfPagV);
                        }
                        final String _tmpPagVMd5;
                        if (_cursor.isNull(_cursorIndexOfPagVMd5)) {
                            _tmpPagVMd5 = null;
                        } else {
                            _tmpPagVMd5 = _cursor.getString(_cursorIndexOfPagVMd5);
                        }
                        final int _tmpSupportVersion;
                        _tmpSupportVersion = _cursor.getInt(_cursorIndexOfSupportVersion);
                        _item = new CoEffect(_tmpId,_tmpTitle,_tmpItemName,_tmpGroupId,_tmpGroupName,_tmpIsHot,_tmpHotIndex,_tmpItemIndex,_tmpIsOnlyContent,_tmpScaleMode,_tmpBlendMode,_tmpIsForVip,_tmpIsFreeNow,_tmpIsForSell,_tmpPrice,_tmpIsRequestAd,_tmpRelativePath,_tmpCover,_tmpCoverMd5,_tmpCoverThumb,_tmpCoverThumbMd5,_tmpEffectMode,_tmpEffectGl,_tmpPagS,_tmpPagSMd5,_tmpPagH,_tmpPagHMd5,_tmpPagV,_tmpPagVMd5,_tmpSupportVersion);
                        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadStatus));
                        final boolean _tmpIsDeleted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_6 != 0;
                        _item.setDeleted(_tmpIsDeleted);
                        final boolean _tmpIsFavourite;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFavourite);
                        _tmpIsFavourite = _tmp_7 != 0;
                        _item.setFavourite(_tmpIsFavourite);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The pooled query is released after the cursor closes, since this one-shot
                    // read will not run it again.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * isHot is turned into 1 or 0 and bound once when the Flow is created; every re-run reuses
     * that binding, so watching the other set needs a second Flow. Passing false returns the rows
     * whose hot column is 0, ordered by hot_index.
     */
    @Override
    public Flow<List<CoEffect>> observeHotEffects(final boolean isHot) {
        final String _sql = "SELECT * FROM co_video_effect WHERE hot = ? ORDER BY hot_index";
        // Acquired with room for one argument, the hot flag bound just below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Uses the same 1/0 encoding as the writers, so true matches rows stored with hot 1.
        final int _tmp = isHot ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        // Re-runs on any change to co_video_effect, including changes to rows whose hot value
        // differs from the bound one.
        return CoroutinesRoom.createFlow(db, false, new String[] {"co_video_effect"}, new Callable<List<CoEffect>>() {
            @Override
            public List<CoEffect> call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
                    final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
                    final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
                    final int _cursorIndexOfIsOnlyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "only_content");
                    final int _cursorIndexOfScaleMode = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_mode");
                    final int _cursorIndexOfBlendMode = CursorUtil.getColumnIndexOrThrow(_cursor, "blend_mode");
                    final int _cursorIndexOfIsForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
                    final int _cursorIndexOfIsFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
                    final int _cursorIndexOfIsForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfIsRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
                    final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
                    final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
                    final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
                    final int _cursorIndexOfEffectMode = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_mode");
                    final int _cursorIndexOfEffectGl = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_gl");
                    final int _cursorIndexOfPagS = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s");
                    final int _cursorIndexOfPagSMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s_md5");
                    final int _cursorIndexOfPagH = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h");
                    final int _cursorIndexOfPagHMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h_md5");
                    final int _cursorIndexOfPagV = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v");
                    final int _cursorIndexOfPagVMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v_md5");
                    final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
                    final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
                    final List<CoEffect> _result = new ArrayList<CoEffect>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CoEffect _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpItemName;
                        if (_cursor.isNull(_cursorIndexOfItemName)) {
                            _tmpItemName = null;
                        } else {
                            _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                        }
                        final long _tmpGroupId;
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                        final String _tmpGroupName;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroupName = null;
                        } else {
                            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final boolean _tmpIsHot;
                        final int _tmp_1;
                        // _tmp already holds the bound flag above, so this loop's temporaries
                        // start at _tmp_1; they are local to one column each and unrelated to the
                        // bound value.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpIsHot = _tmp_1 != 0;
                        final int _tmpHotIndex;
                        _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
                        final int _tmpItemIndex;
                        _tmpItemIndex = _cursor.getInt(_cursorIndexOfItemIndex);
                        final boolean _tmpIsOnlyContent;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsOnlyContent);
                        _tmpIsOnlyContent = _tmp_2 != 0;
                        final int _tmpScaleMode;
                        _tmpScaleMode = _cursor.getInt(_cursorIndexOfScaleMode);
                        final int _tmpBlendMode;
                        _tmpBlendMode = _cursor.getInt(_cursorIndexOfBlendMode);
                        final boolean _tmpIsForVip;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsForVip);
                        _tmpIsForVip = _tmp_3 != 0;
                        final boolean _tmpIsFreeNow;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsFreeNow);
                        _tmpIsFreeNow = _tmp_4 != 0;
                        final boolean _tmpIsForSell;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsForSell);
                        _tmpIsForSell = _tmp_5 != 0;
                        final float _tmpPrice;
                        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                        final boolean _tmpIsRequestAd;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRequestAd);
                        _tmpIsRequestAd = _tmp_6 != 0;
                        final String _tmpRelativePath;
                        if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                            _tmpRelativePath = null;
                        } else {
                            _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
                        }
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        final String _tmpCoverMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                            _tmpCoverMd5 = null;
                        } else {
                            _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                        }
                        final String _tmpCoverThumb;
                        if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                            _tmpCoverThumb = null;
                        } else {
                            _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
                        }
                        final String _tmpCoverThumbMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                            _tmpCoverThumbMd5 = null;
                        } else {
                            _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
                        }
                        final int _tmpEffectMode;
                        _tmpEffectMode = _cursor.getInt(_cursorIndexOfEffectMode);
                        final int _tmpEffectGl;
                        _tmpEffectGl = _cursor.getInt(_cursorIndexOfEffectGl);
                        final String _tmpPagS;
                        if (_cursor.isNull(_cursorIndexOfPagS)) {
                            _tmpPagS = null;
                        } else {
                            _tmpPagS = _cursor.getString(_cursorIndexOfPagS);
                        }
                        final String _tmpPagSMd5;
                        if (_cursor.isNull(_cursorIndexOfPagSMd5)) {
                            _tmpPagSMd5 = null;
                        } else {
                            _tmpPagSMd5 = _cursor.getString(_cursorIndexOfPagSMd5);
                        }
                        final String _tmpPagH;
                        if (_cursor.isNull(_cursorIndexOfPagH)) {
                            _tmpPagH = null;
                        } else {
                            _tmpPagH = _cursor.getString(_cursorIndexOfPagH);
                        }
                        final String _tmpPagHMd5;
                        if (_cursor.isNull(_cursorIndexOfPagHMd5)) {
                            _tmpPagHMd5 = null;
                        } else {
                            _tmpPagHMd5 = _cursor.getString(_cursorIndexOfPagHMd5);
                        }
                        final String _tmpPagV;
                        if (_cursor.isNull(_cursorIndexOfPagV)) {
                            _tmpPagV = null;
                        } else {
                            _tmpPagV = _cursor.getString(_cursorIndexOfPagV);
                        }
                        final String _tmpPagVMd5;
                        if (_cursor.isNull(_cursorIndexOfPagVMd5)) {
                            _tmpPagVMd5 = null;
                        } else {
                            _tmpPagVMd5 = _cursor.getString(_cursorIndexOfPagVMd5);
                        }
                        final int _tmpSupportVersion;
                        _tmpSupportVersion = _cursor.getInt(_cursorIndexOfSupportVersion);
                        _item = new CoEffect(_tmpId,_tmpTitle,_tmpItemName,_tmpGroupId,_tmpGroupName,_tmpIsHot,_tmpHotIndex,_tmpItemIndex,_tmpIsOnlyContent,_tmpScaleMode,_tmpBlendMode,_tmpIsForVip,_tmpIsFreeNow,_tmpIsForSell,_tmpPrice,_tmpIsRequestAd,_tmpRelativePath,_tmpCover,_tmpCoverMd5,_tmpCoverThumb,_tmpCoverThumbMd5,_tmpEffectMode,_tmpEffectGl,_tmpPagS,_tmpPagSMd5,_tmpPagH,_tmpPagHMd5,_tmpPagV,_tmpPagVMd5,_tmpSupportVersion);
                        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadStatus));
                        final boolean _tmpIsDeleted;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_7 != 0;
                        _item.setDeleted(_tmpIsDeleted);
                        final boolean _tmpIsFavourite;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsFavourite);
                        _tmpIsFavourite = _tmp_8 != 0;
                        _item.setFavourite(_tmpIsFavourite);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Released only when this Flow's callable is collected, as in the other observing
                // methods.
                _statement.release();
            }
        });
    }

    /**
     * Deletes effects by id in one transaction; unknown ids delete nothing, and an exception part
     * way rolls back the deletes already done in this call.
     */
    @Override
    public Object deleteEffects(final List<CoEffect> effects, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                db.beginTransaction();
                try {
                    // Runs one DELETE per element; the returned count of removed rows is
                    // discarded.
                    deletionAdapterOfCoEffect.handleMultiple(effects);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Resolves with null when no row has this id; otherwise the first row the cursor returns
     * becomes the result.
     */
    @Override
    public Object getEffectById(final long id, final Continuation<? super CoEffect> $completion) {
        final String _sql = "SELECT * FROM co_video_effect WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id fills the single placeholder at position 1.
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A one-shot read outside a transaction; its cancellation signal is cancelled if the
        // caller's coroutine is cancelled.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<CoEffect>() {
            @Override
            public CoEffect call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
                    final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
                    final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
                    final int _cursorIndexOfIsOnlyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "only_content");
                    final int _cursorIndexOfScaleMode = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_mode");
                    final int _cursorIndexOfBlendMode = CursorUtil.getColumnIndexOrThrow(_cursor, "blend_mode");
                    final int _cursorIndexOfIsForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
                    final int _cursorIndexOfIsFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
                    final int _cursorIndexOfIsForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfIsRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
                    final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
                    final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
                    final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
                    final int _cursorIndexOfEffectMode = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_mode");
                    final int _cursorIndexOfEffectGl = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_gl");
                    final int _cursorIndexOfPagS = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s");
                    final int _cursorIndexOfPagSMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s_md5");
                    final int _cursorIndexOfPagH = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h");
                    final int _cursorIndexOfPagHMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h_md5");
                    final int _cursorIndexOfPagV = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v");
                    final int _cursorIndexOfPagVMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v_md5");
                    final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
                    final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
                    final CoEffect _result;
                    // moveToFirst returns false on an empty result, which is the only path to a
                    // null result.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpItemName;
                        if (_cursor.isNull(_cursorIndexOfItemName)) {
                            _tmpItemName = null;
                        } else {
                            _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                        }
                        final long _tmpGroupId;
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                        final String _tmpGroupName;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroupName = null;
                        } else {
                            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final boolean _tmpIsHot;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpIsHot = _tmp != 0;
                        final int _tmpHotIndex;
                        _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
                        final int _tmpItemIndex;
                        _tmpItemIndex = _cursor.getInt(_cursorIndexOfItemIndex);
                        final boolean _tmpIsOnlyContent;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnlyContent);
                        _tmpIsOnlyContent = _tmp_1 != 0;
                        final int _tmpScaleMode;
                        _tmpScaleMode = _cursor.getInt(_cursorIndexOfScaleMode);
                        final int _tmpBlendMode;
                        _tmpBlendMode = _cursor.getInt(_cursorIndexOfBlendMode);
                        final boolean _tmpIsForVip;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsForVip);
                        _tmpIsForVip = _tmp_2 != 0;
                        final boolean _tmpIsFreeNow;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFreeNow);
                        _tmpIsFreeNow = _tmp_3 != 0;
                        final boolean _tmpIsForSell;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsForSell);
                        _tmpIsForSell = _tmp_4 != 0;
                        final float _tmpPrice;
                        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                        final boolean _tmpIsRequestAd;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequestAd);
                        _tmpIsRequestAd = _tmp_5 != 0;
                        final String _tmpRelativePath;
                        if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                            _tmpRelativePath = null;
                        } else {
                            _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
                        }
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        final String _tmpCoverMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                            _tmpCoverMd5 = null;
                        } else {
                            _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                        }
                        final String _tmpCoverThumb;
                        if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                            _tmpCoverThumb = null;
                        } else {
                            _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
                        }
                        final String _tmpCoverThumbMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                            _tmpCoverThumbMd5 = null;
                        } else {
                            _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
                        }
                        final int _tmpEffectMode;
                        _tmpEffectMode = _cursor.getInt(_cursorIndexOfEffectMode);
                        final int _tmpEffectGl;
                        _tmpEffectGl = _cursor.getInt(_cursorIndexOfEffectGl);
                        final String _tmpPagS;
                        if (_cursor.isNull(_cursorIndexOfPagS)) {
                            _tmpPagS = null;
                        } else {
                            _tmpPagS = _cursor.getString(_cursorIndexOfPagS);
                        }
                        final String _tmpPagSMd5;
                        if (_cursor.isNull(_cursorIndexOfPagSMd5)) {
                            _tmpPagSMd5 = null;
                        } else {
                            _tmpPagSMd5 = _cursor.getString(_cursorIndexOfPagSMd5);
                        }
                        final String _tmpPagH;
                        if (_cursor.isNull(_cursorIndexOfPagH)) {
                            _tmpPagH = null;
                        } else {
                            _tmpPagH = _cursor.getString(_cursorIndexOfPagH);
                        }
                        final String _tmpPagHMd5;
                        if (_cursor.isNull(_cursorIndexOfPagHMd5)) {
                            _tmpPagHMd5 = null;
                        } else {
                            _tmpPagHMd5 = _cursor.getString(_cursorIndexOfPagHMd5);
                        }
                        final String _tmpPagV;
                        if (_cursor.isNull(_cursorIndexOfPagV)) {
                            _tmpPagV = null;
                        } else {
                            _tmpPagV = _cursor.getString(_cursorIndexOfPagV);
                        }
                        final String _tmpPagVMd5;
                        if (_cursor.isNull(_cursorIndexOfPagVMd5)) {
                            _tmpPagVMd5 = null;
                        } else {
                            _tmpPagVMd5 = _cursor.getString(_cursorIndexOfPagVMd5);
                        }
                        final int _tmpSupportVersion;
                        _tmpSupportVersion = _cursor.getInt(_cursorIndexOfSupportVersion);
                        _result = new CoEffect(_tmpId,_tmpTitle,_tmpItemName,_tmpGroupId,_tmpGroupName,_tmpIsHot,_tmpHotIndex,_tmpItemIndex,_tmpIsOnlyContent,_tmpScaleMode,_tmpBlendMode,_tmpIsForVip,_tmpIsFreeNow,_tmpIsForSell,_tmpPrice,_tmpIsRequestAd,_tmpRelativePath,_tmpCover,_tmpCoverMd5,_tmpCoverThumb,_tmpCoverThumbMd5,_tmpEffectMode,_tmpEffectGl,_tmpPagS,_tmpPagSMd5,_tmpPagH,_tmpPagHMd5,_tmpPagV,_tmpPagVMd5,_tmpSupportVersion);
                        _result.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadStatus));
                        final boolean _tmpIsDeleted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_6 != 0;
                        _result.setDeleted(_tmpIsDeleted);
                        final boolean _tmpIsFavourite;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFavourite);
                        _tmpIsFavourite = _tmp_7 != 0;
                        _result.setFavourite(_tmpIsFavourite);
                    } else {
                        // No row matched the id, so the suspend call completes with null rather
                        // than throwing.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query is released here because, unlike the Flow readers, this read runs
                    // only once.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Writes the whole list in one transaction: each effect is inserted, or updated in place when
     * its insert conflicts on a key. If any effect fails for another reason, the transaction rolls
     * back and none of this call's changes persist.
     */
    @Override
    public Object upsertEffects(final List<CoEffect> effects, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                db.beginTransaction();
                try {
                    // Processes the list in order, so when the same id appears twice, the first
                    // occurrence inserts and the second updates that new row, leaving the later
                    // values stored.
                    upsertionAdapterOfCoEffect.upsert(effects);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * groupId is bound once at creation. The Flow re-runs on any change to co_video_effect, even
     * in rows of other groups, and emits a new list each time.
     */
    @Override
    public Flow<List<CoEffect>> observeEffectsByGroup(final long groupId) {
        // Sorted by item_index, with title breaking ties: items (1, "B"), (1, "A") and (2, "A")
        // come out as (1, "A"), (1, "B"), (2, "A").
        final String _sql = "SELECT * FROM co_video_effect WHERE group_id = ? ORDER BY item_index, title";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, groupId);
        // Only co_video_effect is watched, so renaming or reordering groups does not re-emit this
        // list.
        return CoroutinesRoom.createFlow(db, false, new String[] {"co_video_effect"}, new Callable<List<CoEffect>>() {
            @Override
            public List<CoEffect> call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
                    final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
                    final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
                    final int _cursorIndexOfIsOnlyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "only_content");
                    final int _cursorIndexOfScaleMode = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_mode");
                    final int _cursorIndexOfBlendMode = CursorUtil.getColumnIndexOrThrow(_cursor, "blend_mode");
                    final int _cursorIndexOfIsForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
                    final int _cursorIndexOfIsFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
                    final int _cursorIndexOfIsForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfIsRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
                    final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
                    final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
                    final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
                    final int _cursorIndexOfEffectMode = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_mode");
                    final int _cursorIndexOfEffectGl = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_gl");
                    final int _cursorIndexOfPagS = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s");
                    final int _cursorIndexOfPagSMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s_md5");
                    final int _cursorIndexOfPagH = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h");
                    final int _cursorIndexOfPagHMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h_md5");
                    final int _cursorIndexOfPagV = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v");
                    final int _cursorIndexOfPagVMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v_md5");
                    final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
                    final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
                    final List<CoEffect> _result = new ArrayList<CoEffect>(_cursor.getCount());
                    // An unknown groupId produces an empty list rather than null.
                    while (_cursor.moveToNext()) {
                        final CoEffect _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpItemName;
                        if (_cursor.isNull(_cursorIndexOfItemName)) {
                            _tmpItemName = null;
                        } else {
                            _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                        }
                        final long _tmpGroupId;
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                        final String _tmpGroupName;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroupName = null;
                        } else {
                            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final boolean _tmpIsHot;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpIsHot = _tmp != 0;
                        final int _tmpHotIndex;
                        _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
                        final int _tmpItemIndex;
                        _tmpItemIndex = _cursor.getInt(_cursorIndexOfItemIndex);
                        final boolean _tmpIsOnlyContent;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnlyContent);
                        _tmpIsOnlyContent = _tmp_1 != 0;
                        final int _tmpScaleMode;
                        _tmpScaleMode = _cursor.getInt(_cursorIndexOfScaleMode);
                        final int _tmpBlendMode;
                        _tmpBlendMode = _cursor.getInt(_cursorIndexOfBlendMode);
                        final boolean _tmpIsForVip;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsForVip);
                        _tmpIsForVip = _tmp_2 != 0;
                        final boolean _tmpIsFreeNow;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFreeNow);
                        _tmpIsFreeNow = _tmp_3 != 0;
                        final boolean _tmpIsForSell;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsForSell);
                        _tmpIsForSell = _tmp_4 != 0;
                        final float _tmpPrice;
                        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                        final boolean _tmpIsRequestAd;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequestAd);
                        _tmpIsRequestAd = _tmp_5 != 0;
                        final String _tmpRelativePath;
                        if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                            _tmpRelativePath = null;
                        } else {
                            _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
                        }
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        final String _tmpCoverMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                            _tmpCoverMd5 = null;
                        } else {
                            _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                        }
                        final String _tmpCoverThumb;
                        if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                            _tmpCoverThumb = null;
                        } else {
                            _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
                        }
                        final String _tmpCoverThumbMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                            _tmpCoverThumbMd5 = null;
                        } else {
                            _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
                        }
                        final int _tmpEffectMode;
                        _tmpEffectMode = _cursor.getInt(_cursorIndexOfEffectMode);
                        final int _tmpEffectGl;
                        _tmpEffectGl = _cursor.getInt(_cursorIndexOfEffectGl);
                        final String _tmpPagS;
                        if (_cursor.isNull(_cursorIndexOfPagS)) {
                            _tmpPagS = null;
                        } else {
                            _tmpPagS = _cursor.getString(_cursorIndexOfPagS);
                        }
                        final String _tmpPagSMd5;
                        if (_cursor.isNull(_cursorIndexOfPagSMd5)) {
                            _tmpPagSMd5 = null;
                        } else {
                            _tmpPagSMd5 = _cursor.getString(_cursorIndexOfPagSMd5);
                        }
                        final String _tmpPagH;
                        if (_cursor.isNull(_cursorIndexOfPagH)) {
                            _tmpPagH = null;
                        } else {
                            _tmpPagH = _cursor.getString(_cursorIndexOfPagH);
                        }
                        final String _tmpPagHMd5;
                        if (_cursor.isNull(_cursorIndexOfPagHMd5)) {
                            _tmpPagHMd5 = null;
                        } else {
                            _tmpPagHMd5 = _cursor.getString(_cursorIndexOfPagHMd5);
                        }
                        final String _tmpPagV;
                        if (_cursor.isNull(_cursorIndexOfPagV)) {
                            _tmpPagV = null;
                        } else {
                            _tmpPagV = _cursor.getString(_cursorIndexOfPagV);
                        }
                        final String _tmpPagVMd5;
                        if (_cursor.isNull(_cursorIndexOfPagVMd5)) {
                            _tmpPagVMd5 = null;
                        } else {
                            _tmpPagVMd5 = _cursor.getString(_cursorIndexOfPagVMd5);
                        }
                        final int _tmpSupportVersion;
                        _tmpSupportVersion = _cursor.getInt(_cursorIndexOfSupportVersion);
                        _item = new CoEffect(_tmpId,_tmpTitle,_tmpItemName,_tmpGroupId,_tmpGroupName,_tmpIsHot,_tmpHotIndex,_tmpItemIndex,_tmpIsOnlyContent,_tmpScaleMode,_tmpBlendMode,_tmpIsForVip,_tmpIsFreeNow,_tmpIsForSell,_tmpPrice,_tmpIsRequestAd,_tmpRelativePath,_tmpCover,_tmpCoverMd5,_tmpCoverThumb,_tmpCoverThumbMd5,_tmpEffectMode,_tmpEffectGl,_tmpPagS,_tmpPagSMd5,_tmpPagH,_tmpPagHMd5,_tmpPagV,_tmpPagVMd5,_tmpSupportVersion);
                        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadStatus));
                        final boolean _tmpIsDeleted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_6 != 0;
                        _item.setDeleted(_tmpIsDeleted);
                        final boolean _tmpIsFavourite;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFavourite);
                        _tmpIsFavourite = _tmp_7 != 0;
                        _item.setFavourite(_tmpIsFavourite);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Released when the callable is garbage-collected, since the bound groupId must
                // survive every re-run.
                _statement.release();
            }
        });
    }

    /**
     * Changes one column of one row inside a transaction; the rest of the row keeps its stored
     * values. An id with no row updates zero rows and completes normally.
     */
    @Override
    public Object updateDownloadStatus(final long id, final int status, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before the transaction and given back in the finally block after
                // endTransaction, so the compiled statement returns to the shared slot even when
                // the update throws.
                final SupportSQLiteStatement _stmt = updateDownloadStatusStatement.acquire();
                // status fills the first placeholder (download_status) and id the second (WHERE
                // id); swapping these two binds would write the id into download_status.
                _stmt.bindLong(1, status);
                _stmt.bindLong(2, id);
                // The transaction opens after binding; an exception before this point skips both
                // the transaction and setTransactionSuccessful, though finally still releases the
                // statement.
                db.beginTransaction();
                try {
                    // Returns the number of rows changed, 0 or more; that count is ignored here.
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    // Releasing after endTransaction lets the next caller reuse the compiled
                    // statement instead of compiling a new one.
                    updateDownloadStatusStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Watches both tables, so a change to any group or any effect re-emits the full grouped list.
     * The true argument runs each emission inside a transaction, so the group query and the effect
     * query see the same database state.
     */
    @Override
    public Flow<List<CoEffectGroupWithEffects>> observeGroupsWithEffects() {
        final String _sql = "SELECT * FROM co_video_effect_group ORDER BY group_index";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both table names must be listed because the result mixes rows from both; listing only
        // the group table would miss effect changes.
        return CoroutinesRoom.createFlow(db, true, new String[] {"co_video_effect", "co_video_effect_group"}, new Callable<List<CoEffectGroupWithEffects>>() {
            @Override
            public List<CoEffectGroupWithEffects> call() {
                // The transaction spans the group read and the nested effect query in
                // populateCoEffectsForGroups; it is marked successful only after the result is
                // built and ended in the outer finally even when reading fails.
                db.beginTransaction();
                try {
                    // The true argument allows DBUtil to copy the cursor into memory; the cursor
                    // is walked twice below.
                    final Cursor _cursor = DBUtil.query(db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                        final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "group_index");
                        final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "group_cover");
                        final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
                        // Keyed by group id; the lists created here are the same objects the
                        // effect query fills and that end up in each result item.
                        final LongSparseArray<ArrayList<CoEffect>> _collectionCoEffect = new LongSparseArray<ArrayList<CoEffect>>();
                        // First pass: collects each distinct group id with an empty list. A
                        // repeated id keeps its first list, so both result items for that id later
                        // share one list.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<CoEffect> _tmpGroup = _collectionCoEffect.get(_tmpKey);
                            if (_tmpGroup == null) {
                                _tmpGroup = new ArrayList<CoEffect>();
                                // Only absent keys get a new list, so later rows with the same id
                                // do not replace lists already handed out.
                                _collectionCoEffect.put(_tmpKey, _tmpGroup);
                            }
                        }
                        // Rewinds to before the first row so the second moveToNext loop starts
                        // from row 0 again; without it the second pass would see no rows.
                        _cursor.moveToPosition(-1);
                        // Fills the lists in _collectionCoEffect in place with a separate query on
                        // co_video_effect, before any result object is built.
                        populateCoEffectsForGroups(CoEffectDaoImpl.this, _collectionCoEffect);
                        // One result item per group row, in group_index order; an empty group
                        // table emits an empty list.
                        final List<CoEffectGroupWithEffects> _result = new ArrayList<CoEffectGroupWithEffects>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final CoEffectGroupWithEffects _item;
                            final CoEffectGroup _tmpGroup_1;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            final String _tmpFileName;
                            if (_cursor.isNull(_cursorIndexOfFileName)) {
                                _tmpFileName = null;
                            } else {
                                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                            }
                            final long _tmpGroupIndex;
                            _tmpGroupIndex = _cursor.getLong(_cursorIndexOfGroupIndex);
                            final String _tmpCover;
                            if (_cursor.isNull(_cursorIndexOfCover)) {
                                _tmpCover = null;
                            } else {
                                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                            }
                            final String _tmpCoverMd5;
                            if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                                _tmpCoverMd5 = null;
                            } else {
                                _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                            }
                            _tmpGroup_1 = new CoEffectGroup(_tmpId,_tmpTitle,_tmpFileName,_tmpGroupIndex,_tmpCover,_tmpCoverMd5);
                            final ArrayList<CoEffect> _tmpCoEffectsCollection;
                            final long _tmpKey_1;
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            final ArrayList<CoEffect> _tmp_3;
                            // Every id entered the map in the first pass, so the lookup normally
                            // finds a list; the fresh empty list is a fallback for a missing key.
                            _tmp_3 = _collectionCoEffect.get(_tmpKey_1);
                            if (_tmp_3 == null) {
                                _tmpCoEffectsCollection = new ArrayList<CoEffect>();
                            } else {
                                _tmpCoEffectsCollection = _tmp_3;
                            }
                            // Built with its no-argument constructor and the two public fields set
                            // directly; a group with no effects gets an empty list, never null.
                            _item = new CoEffectGroupWithEffects();
                            _item.coEffectGroup = _tmpGroup_1;
                            _item.coEffects = _tmpCoEffectsCollection;
                            _result.add(_item);
                        }
                        // Marked successful only after both passes complete; the transaction only
                        // read rows, so success or rollback changes no data.
                        db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    // Ends the transaction even if the query or row copying throws, after the
                    // inner finally has closed the cursor.
                    db.endTransaction();
                }
            }

            @Override
            public void finalize() {
                // Released once the callable is collected, as with the other Flow readers.
                _statement.release();
            }
        });
    }

    /**
     * Emits the matching effect, or null while no row has this id, and emits again on every change
     * to co_video_effect, including changes to other rows, so collectors can receive the same
     * value several times in a row.
     */
    @Override
    public Flow<CoEffect> observeEffectById(final long id) {
        // Same query as getEffectById, but kept open as a Flow instead of run once.
        final String _sql = "SELECT * FROM co_video_effect WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Runs outside a transaction and watches only co_video_effect.
        return CoroutinesRoom.createFlow(db, false, new String[] {"co_video_effect"}, new Callable<CoEffect>() {
            @Override
            public CoEffect call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
                    final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
                    final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
                    final int _cursorIndexOfIsOnlyContent = CursorUtil.getColumnIndexOrThrow(_cursor, "only_content");
                    final int _cursorIndexOfScaleMode = CursorUtil.getColumnIndexOrThrow(_cursor, "scale_mode");
                    final int _cursorIndexOfBlendMode = CursorUtil.getColumnIndexOrThrow(_cursor, "blend_mode");
                    final int _cursorIndexOfIsForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
                    final int _cursorIndexOfIsFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
                    final int _cursorIndexOfIsForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfIsRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
                    final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
                    final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
                    final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
                    final int _cursorIndexOfEffectMode = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_mode");
                    final int _cursorIndexOfEffectGl = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_gl");
                    final int _cursorIndexOfPagS = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s");
                    final int _cursorIndexOfPagSMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_s_md5");
                    final int _cursorIndexOfPagH = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h");
                    final int _cursorIndexOfPagHMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_h_md5");
                    final int _cursorIndexOfPagV = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v");
                    final int _cursorIndexOfPagVMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_v_md5");
                    final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
                    final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
                    final CoEffect _result;
                    // An empty cursor, such as after the effect is deleted, leads to the null
                    // branch below, so the Flow emits null instead of ending.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpItemName;
                        if (_cursor.isNull(_cursorIndexOfItemName)) {
                            _tmpItemName = null;
                        } else {
                            _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                        }
                        final long _tmpGroupId;
                        _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                        final String _tmpGroupName;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroupName = null;
                        } else {
                            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final boolean _tmpIsHot;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHot);
                        _tmpIsHot = _tmp != 0;
                        final int _tmpHotIndex;
                        _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
                        final int _tmpItemIndex;
                        _tmpItemIndex = _cursor.getInt(_cursorIndexOfItemIndex);
                        final boolean _tmpIsOnlyContent;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnlyContent);
                        _tmpIsOnlyContent = _tmp_1 != 0;
                        final int _tmpScaleMode;
                        _tmpScaleMode = _cursor.getInt(_cursorIndexOfScaleMode);
                        final int _tmpBlendMode;
                        _tmpBlendMode = _cursor.getInt(_cursorIndexOfBlendMode);
                        final boolean _tmpIsForVip;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsForVip);
                        _tmpIsForVip = _tmp_2 != 0;
                        final boolean _tmpIsFreeNow;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsFreeNow);
                        _tmpIsFreeNow = _tmp_3 != 0;
                        final boolean _tmpIsForSell;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsForSell);
                        _tmpIsForSell = _tmp_4 != 0;
                        final float _tmpPrice;
                        _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                        final boolean _tmpIsRequestAd;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequestAd);
                        _tmpIsRequestAd = _tmp_5 != 0;
                        final String _tmpRelativePath;
                        if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                            _tmpRelativePath = null;
                        } else {
                            _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
                        }
                        final String _tmpCover;
                        if (_cursor.isNull(_cursorIndexOfCover)) {
                            _tmpCover = null;
                        } else {
                            _tmpCover = _cursor.getString(_cursorIndexOfCover);
                        }
                        final String _tmpCoverMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                            _tmpCoverMd5 = null;
                        } else {
                            _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                        }
                        final String _tmpCoverThumb;
                        if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                            _tmpCoverThumb = null;
                        } else {
                            _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
                        }
                        final String _tmpCoverThumbMd5;
                        if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                            _tmpCoverThumbMd5 = null;
                        } else {
                            _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
                        }
                        final int _tmpEffectMode;
                        _tmpEffectMode = _cursor.getInt(_cursorIndexOfEffectMode);
                        final int _tmpEffectGl;
                        _tmpEffectGl = _cursor.getInt(_cursorIndexOfEffectGl);
                        final String _tmpPagS;
                        if (_cursor.isNull(_cursorIndexOfPagS)) {
                            _tmpPagS = null;
                        } else {
                            _tmpPagS = _cursor.getString(_cursorIndexOfPagS);
                        }
                        final String _tmpPagSMd5;
                        if (_cursor.isNull(_cursorIndexOfPagSMd5)) {
                            _tmpPagSMd5 = null;
                        } else {
                            _tmpPagSMd5 = _cursor.getString(_cursorIndexOfPagSMd5);
                        }
                        final String _tmpPagH;
                        if (_cursor.isNull(_cursorIndexOfPagH)) {
                            _tmpPagH = null;
                        } else {
                            _tmpPagH = _cursor.getString(_cursorIndexOfPagH);
                        }
                        final String _tmpPagHMd5;
                        if (_cursor.isNull(_cursorIndexOfPagHMd5)) {
                            _tmpPagHMd5 = null;
                        } else {
                            _tmpPagHMd5 = _cursor.getString(_cursorIndexOfPagHMd5);
                        }
                        final String _tmpPagV;
                        if (_cursor.isNull(_cursorIndexOfPagV)) {
                            _tmpPagV = null;
                        } else {
                            _tmpPagV = _cursor.getString(_cursorIndexOfPagV);
                        }
                        final String _tmpPagVMd5;
                        if (_cursor.isNull(_cursorIndexOfPagVMd5)) {
                            _tmpPagVMd5 = null;
                        } else {
                            _tmpPagVMd5 = _cursor.getString(_cursorIndexOfPagVMd5);
                        }
                        final int _tmpSupportVersion;
                        _tmpSupportVersion = _cursor.getInt(_cursorIndexOfSupportVersion);
                        _result = new CoEffect(_tmpId,_tmpTitle,_tmpItemName,_tmpGroupId,_tmpGroupName,_tmpIsHot,_tmpHotIndex,_tmpItemIndex,_tmpIsOnlyContent,_tmpScaleMode,_tmpBlendMode,_tmpIsForVip,_tmpIsFreeNow,_tmpIsForSell,_tmpPrice,_tmpIsRequestAd,_tmpRelativePath,_tmpCover,_tmpCoverMd5,_tmpCoverThumb,_tmpCoverThumbMd5,_tmpEffectMode,_tmpEffectGl,_tmpPagS,_tmpPagSMd5,_tmpPagH,_tmpPagHMd5,_tmpPagV,_tmpPagVMd5,_tmpSupportVersion);
                        _result.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadStatus));
                        final boolean _tmpIsDeleted;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_6 != 0;
                        _result.setDeleted(_tmpIsDeleted);
                        final boolean _tmpIsFavourite;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsFavourite);
                        _tmpIsFavourite = _tmp_7 != 0;
                        _result.setFavourite(_tmpIsFavourite);
                    } else {
                        // Null is emitted as a value; the Flow keeps watching and will emit the
                        // effect again if a row with this id appears later.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query with its bound id is released only when the callable is
                // garbage-collected.
                _statement.release();
            }
        });
    }

    /**
     * SQLite returns exactly one non-null row for COUNT(*), so an empty table resolves with 0; the
     * null branches below are reached only if that does not hold.
     */
    @Override
    public Object getEffectCount(final Continuation<? super Integer> $completion) {
        // Counts every row in co_video_effect with no filter, including rows whose is_deleted flag
        // is set.
        final String _sql = "SELECT COUNT(*) FROM co_video_effect";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A one-shot read outside a transaction, resolving with a nullable Integer.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final Integer _result;
                    // moveToFirst guards the read; with no row the result is null.
                    if (_cursor.moveToFirst()) {
                        // Column 0 is the only column in the result; isNull is checked because the
                        // declared result type is a nullable Integer.
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Closes the cursor and returns the query to the pool whether or not reading
                    // threw.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Static entry point called from inside the observeGroupsWithEffects callable with the outer
     * instance; the work is done in queryCoEffectsForGroups.
     */
    public static void populateCoEffectsForGroups(final CoEffectDaoImpl _this,
            final LongSparseArray<ArrayList<CoEffect>> _map) {
        // The map is filled in place; nothing is returned.
        _this.queryCoEffectsForGroups(_map);
    }

    // Fills each group's list with its effects, querying in chunks of at most 999 group ids.
    public final void queryCoEffectsForGroups(final LongSparseArray<ArrayList<CoEffect>> _map) {
        // An empty map means no groups, so no query is issued and an IN clause with no ids is
        // never built.
        if (_map.isEmpty()) {
            return;
        }
        // More than 999 ids are split because SQLite's default limit on bound parameters per
        // statement is 999; each chunk re-enters this method and takes the single-query path. With
        // 2500 ids the chunks hold 999, 999 and 502.
        if (_map.size() > 999) {
            // Each chunk holds the same ArrayList objects as _map, so effects added while querying
            // a chunk appear in the caller's lists.
            LongSparseArray<ArrayList<CoEffect>> _tmpInnerMap = new LongSparseArray<ArrayList<CoEffect>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            // The size is read once; entries are copied by index in ascending key order, since
            // LongSparseArray keeps its keys sorted.
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Copies one key and its list reference into the current chunk; the list itself is
                // shared, not duplicated.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full chunk of 999 is queried at once, keeping every query within the parameter
                // limit.
                if (_tmpIndex == 999) {
                    queryCoEffectsForGroups(_tmpInnerMap);
                    // A fresh chunk replaces the one just queried, and the counter restarts at 0
                    // for the next 999 entries.
                    _tmpInnerMap = new LongSparseArray<ArrayList<CoEffect>>(999);
                    _tmpIndex = 0;
                }
            }
            // Flushes the last partial chunk. When the size is an exact multiple of 999, such as
            // 1998, the counter is 0 here and no empty query runs.
            if (_tmpIndex > 0) {
                queryCoEffectsForGroups(_tmpInnerMap);
            }
            // Returns so the single-query path below never runs with more than 999 placeholders.
            return;
        }
        // Builds SELECT ... WHERE group_id IN (?,?,...) with one placeholder per key, listing
        // columns in the order the fixed indexes below assume.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`title`,`item_name`,`group_id`,`group_name`,`hot`,`hot_index`,`item_index`,`only_content`,`scale_mode`,`blend_mode`,`for_vip`,`free_now`,`for_sell`,`price`,`request_ad`,`relative_path`,`cover`,`cover_md5`,`cover_thumb`,`cover_thumb_md5`,`effect_mode`,`effect_gl`,`pag_s`,`pag_s_md5`,`pag_h`,`pag_h_md5`,`pag_v`,`pag_v_md5`,`support_version`,`download_status`,`is_deleted`,`is_favourite` FROM `co_video_effect` WHERE `group_id` IN (");
        final int _inputSize = _map.size();
        // Appends _inputSize comma-separated placeholders; for 3 groups the clause reads IN
        // (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per group id and no others, so the placeholder count and bind count match.
        final int _argCount = 0 + _inputSize;
        // A pooled query sized to hold one argument per key.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's ascending key order, starting at position 1 and one per
        // placeholder.
        for (int _i = 0; _i < _map.size(); _i++) {
            final long _item = _map.keyAt(_i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Opens no transaction of its own; when reached from observeGroupsWithEffects it runs
        // inside that caller's transaction.
        final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
        try {
            // Finds group_id to route each row to its list; if the column is absent the method
            // returns with the lists left empty, and finally still closes the cursor.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "group_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Fixed positions follow the explicit column list in the SELECT above, so no lookup by
            // name is needed; reordering that list means renumbering all of these.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfTitle = 1;
            final int _cursorIndexOfItemName = 2;
            final int _cursorIndexOfGroupId = 3;
            final int _cursorIndexOfGroupName = 4;
            final int _cursorIndexOfIsHot = 5;
            final int _cursorIndexOfHotIndex = 6;
            final int _cursorIndexOfItemIndex = 7;
            final int _cursorIndexOfIsOnlyContent = 8;
            final int _cursorIndexOfScaleMode = 9;
            final int _cursorIndexOfBlendMode = 10;
            final int _cursorIndexOfIsForVip = 11;
            final int _cursorIndexOfIsFreeNow = 12;
            final int _cursorIndexOfIsForSell = 13;
            final int _cursorIndexOfPrice = 14;
            final int _cursorIndexOfIsRequestAd = 15;
            final int _cursorIndexOfRelativePath = 16;
            final int _cursorIndexOfCover = 17;
            final int _cursorIndexOfCoverMd5 = 18;
            final int _cursorIndexOfCoverThumb = 19;
            final int _cursorIndexOfCoverThumbMd5 = 20;
            final int _cursorIndexOfEffectMode = 21;
            final int _cursorIndexOfEffectGl = 22;
            final int _cursorIndexOfPagS = 23;
            final int _cursorIndexOfPagSMd5 = 24;
            final int _cursorIndexOfPagH = 25;
            final int _cursorIndexOfPagHMd5 = 26;
            final int _cursorIndexOfPagV = 27;
            final int _cursorIndexOfPagVMd5 = 28;
            final int _cursorIndexOfSupportVersion = 29;
            final int _cursorIndexOfDownloadStatus = 30;
            final int _cursorIndexOfIsDeleted = 31;
            final int _cursorIndexOfIsFavourite = 32;
            // The query has no ORDER BY, so effects within one list arrive in whatever order
            // SQLite returns them, not by item_index.
            while (_cursor.moveToNext()) {
                final long _key = _cursor.getLong(_itemKeyIndex);
                // The row's group_id picks the list to append to; a group with no matching effects
                // keeps the empty list from the first pass.
                final ArrayList<CoEffect> _tmpRelation = _map.get(_key);
                // A row whose group_id is not in this chunk is skipped; the IN filter makes that
                // unlikely, and the null check keeps a stray row from throwing.
                if (_tmpRelation != null) {
                    final CoEffect _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpItemName;
                    if (_cursor.isNull(_cursorIndexOfItemName)) {
                        _tmpItemName = null;
                    } else {
                        _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                    }
                    final long _tmpGroupId;
                    _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                    final String _tmpGroupName;
                    if (_cursor.isNull(_cursorIndexOfGroupName)) {
                        _tmpGroupName = null;
                    } else {
                        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                    }
                    final boolean _tmpIsHot;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIsHot);
                    _tmpIsHot = _tmp != 0;
                    final int _tmpHotIndex;
                    _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
                    final int _tmpItemIndex;
                    _tmpItemIndex = _cursor.getInt(_cursorIndexOfItemIndex);
                    final boolean _tmpIsOnlyContent;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnlyContent);
                    _tmpIsOnlyContent = _tmp_1 != 0;
                    final int _tmpScaleMode;
                    _tmpScaleMode = _cursor.getInt(_cursorIndexOfScaleMode);
                    final int _tmpBlendMode;
                    _tmpBlendMode = _cursor.getInt(_cursorIndexOfBlendMode);
                    final boolean _tmpIsForVip;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsForVip);
                    _tmpIsForVip = _tmp_2 != 0;
                    final boolean _tmpIsFreeNow;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfIsFreeNow);
                    _tmpIsFreeNow = _tmp_3 != 0;
                    final boolean _tmpIsForSell;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsForSell);
                    _tmpIsForSell = _tmp_4 != 0;
                    final float _tmpPrice;
                    _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                    final boolean _tmpIsRequestAd;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsRequestAd);
                    _tmpIsRequestAd = _tmp_5 != 0;
                    final String _tmpRelativePath;
                    if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                        _tmpRelativePath = null;
                    } else {
                        _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
                    }
                    final String _tmpCover;
                    if (_cursor.isNull(_cursorIndexOfCover)) {
                        _tmpCover = null;
                    } else {
                        _tmpCover = _cursor.getString(_cursorIndexOfCover);
                    }
                    final String _tmpCoverMd5;
                    if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                        _tmpCoverMd5 = null;
                    } else {
                        _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                    }
                    final String _tmpCoverThumb;
                    if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                        _tmpCoverThumb = null;
                    } else {
                        _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
                    }
                    final String _tmpCoverThumbMd5;
                    if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                        _tmpCoverThumbMd5 = null;
                    } else {
                        _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
                    }
                    final int _tmpEffectMode;
                    _tmpEffectMode = _cursor.getInt(_cursorIndexOfEffectMode);
                    final int _tmpEffectGl;
                    _tmpEffectGl = _cursor.getInt(_cursorIndexOfEffectGl);
                    final String _tmpPagS;
                    if (_cursor.isNull(_cursorIndexOfPagS)) {
                        _tmpPagS = null;
                    } else {
                        _tmpPagS = _cursor.getString(_cursorIndexOfPagS);
                    }
                    final String _tmpPagSMd5;
                    if (_cursor.isNull(_cursorIndexOfPagSMd5)) {
                        _tmpPagSMd5 = null;
                    } else {
                        _tmpPagSMd5 = _cursor.getString(_cursorIndexOfPagSMd5);
                    }
                    final String _tmpPagH;
                    if (_cursor.isNull(_cursorIndexOfPagH)) {
                        _tmpPagH = null;
                    } else {
                        _tmpPagH = _cursor.getString(_cursorIndexOfPagH);
                    }
                    final String _tmpPagHMd5;
                    if (_cursor.isNull(_cursorIndexOfPagHMd5)) {
                        _tmpPagHMd5 = null;
                    } else {
                        _tmpPagHMd5 = _cursor.getString(_cursorIndexOfPagHMd5);
                    }
                    final String _tmpPagV;
                    if (_cursor.isNull(_cursorIndexOfPagV)) {
                        _tmpPagV = null;
                    } else {
                        _tmpPagV = _cursor.getString(_cursorIndexOfPagV);
                    }
                    final String _tmpPagVMd5;
                    if (_cursor.isNull(_cursorIndexOfPagVMd5)) {
                        _tmpPagVMd5 = null;
                    } else {
                        _tmpPagVMd5 = _cursor.getString(_cursorIndexOfPagVMd5);
                    }
                    final int _tmpSupportVersion;
                    _tmpSupportVersion = _cursor.getInt(_cursorIndexOfSupportVersion);
                    // Same 30-argument constructor as the other effect readers, followed by the
                    // same three setters.
                    _item_1 = new CoEffect(_tmpId,_tmpTitle,_tmpItemName,_tmpGroupId,_tmpGroupName,_tmpIsHot,_tmpHotIndex,_tmpItemIndex,_tmpIsOnlyContent,_tmpScaleMode,_tmpBlendMode,_tmpIsForVip,_tmpIsFreeNow,_tmpIsForSell,_tmpPrice,_tmpIsRequestAd,_tmpRelativePath,_tmpCover,_tmpCoverMd5,_tmpCoverThumb,_tmpCoverThumbMd5,_tmpEffectMode,_tmpEffectGl,_tmpPagS,_tmpPagSMd5,_tmpPagH,_tmpPagHMd5,_tmpPagV,_tmpPagVMd5,_tmpSupportVersion);
                    // Applies download_status after construction, as every effect reader in this
                    // class does.
                    _item_1.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadStatus));
                    final boolean _tmpIsDeleted;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
                    _tmpIsDeleted = _tmp_6 != 0;
                    _item_1.setDeleted(_tmpIsDeleted);
                    final boolean _tmpIsFavourite;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfIsFavourite);
                    _tmpIsFavourite = _tmp_7 != 0;
                    _item_1.setFavourite(_tmpIsFavourite);
                    // Appends to the list shared with the caller's map, which is how the grouped
                    // result receives its effects without a return value.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closes the cursor in finally so it is released on the early return, on normal
            // completion and on exception.
            _cursor.close();
        }
    }
}

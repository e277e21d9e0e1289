package videoeditor.effect.videomaker.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A draft row of video_editor_db (table xg_draft). */
@Entity(tableName = "xg_draft")
data class XgDraftEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    @ColumnInfo(name = "draft_path") val draftPath: String,
    val cover: String? = null,
    @ColumnInfo(name = "latest_time") val latestTime: Long,
)

package dao

import kotlinx.coroutines.flow.Flow
import videoeditor.effect.videomaker.db.XgDraftEntity

/** The drafts of video_editor_db; DraftDao_Impl. */
interface DraftDao {
    /** Newest first. */
    fun observeAll(): Flow<List<XgDraftEntity>>
}

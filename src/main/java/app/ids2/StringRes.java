/*
 * Maps the gallery home's string names to ids of the app's R.string entries, so its screens can
 * refer to them without importing R. Each field holds only an int resource id, and the text itself
 * is looked up from resources when it is used.
 */
package app.ids2;

import videoeditor.effect.videomaker.R;

/** The gallery home's strings by the names its screens use. */
public final class StringRes {
    /**
     * These values are resource ids, not text: pass them to getString or to setText(int), because
     * formatting one directly prints a number.
     */
    public static final int addToAlbumHint = R.string.gallery_add_to_album_hint;
    public static final int checkedDayTitle = R.string.gallery_checked_day_title;
    public static final int hiddenDayTitle = R.string.gallery_hidden_day_title;
    public static final int copying = R.string.gallery_copying;
    public static final int moving = R.string.gallery_moving;
    public static final int movingToPrivate = R.string.gallery_moving_to_private;
    public static final int moveResultTip = R.string.gallery_move_result_tip;
    public static final int countFormat = R.string.gallery_count_format;
    public static final int mediaCountFormat = R.string.gallery_media_count_format;
    public static final int searchItemCount = R.string.gallery_search_item_count;
    public static final int existingAlbum = R.string.gallery_existing_album;
    public static final int newAlbum = R.string.gallery_new_album;
    public static final int loadingMessage = R.string.gallery_loading;
    public static final int selectItemsTitle = R.string.gallery_select_items_title;
    /**
     * These four ids are split by media kind and by one versus many. Each names a separate string,
     * so changing one wording leaves the other three as they are.
     */
    public static final int imageSelectedSingle = R.string.gallery_image_selected_single;
    public static final int imageSelectedPlural = R.string.gallery_image_selected_plural;
    public static final int videoSelectedSingle = R.string.gallery_video_selected_single;
    public static final int videoSelectedPlural = R.string.gallery_video_selected_plural;
    public static final int mixedSelected = R.string.gallery_mixed_selected;
    /**
     * These three names are snake_case, unlike the rest. Because they are public fields, renaming
     * one means changing every caller.
     */
    public static final int recycle_bin_delete_hint = R.string.gallery_recycle_bin_delete_hint;
    public static final int recycle_bin_empty_progress = R.string.gallery_recycle_bin_empty_progress;
    public static final int label_length_limit = R.string.gallery_label_length_limit;
}

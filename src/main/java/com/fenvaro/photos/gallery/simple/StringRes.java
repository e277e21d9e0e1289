/*
 * Maps the picker's message names, as its fragments use them, to string resource ids, so callers
 * write StringRes.deleting and the like instead of the resource names. Each field holds only the
 * id, and the text is looked up from a Context when it is shown.
 */
package com.fenvaro.photos.gallery.simple;

/** The picker's messages by the names its fragments use. */
public final class StringRes {
    public static final int video4kNotSupportedTip = R.string.gallery_video_4k_not_supported;
    public static final int cameraPermissionTip = R.string.gallery_camera_permission_tip;
    public static final int errorNotValid = R.string.gallery_video_error_not_valid;
    public static final int errorUnknown = R.string.gallery_video_error_unknown;
    public static final int check_title = R.string.check_title;
    public static final int confirm_title = R.string.confirm_title;
    public static final int check_message = R.string.check_message;
    public static final int deleting = R.string.gallery_deleting;
    public static final int loadStartMessage = R.string.part7b_saving;
    public static final int loadEndMessage = R.string.part7b_saved;
}

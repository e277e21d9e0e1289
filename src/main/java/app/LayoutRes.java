package app;

/**
 * The layouts that the code names, each read from R.
 */
public final class LayoutRes {
    private LayoutRes() {
    }

    /** ConfirmDialog */
    public static final int N = R.layout.dialog_editor_confirm;
    public static final int activity_editor_setting = R.layout.activity_editor_setting;
    public static final int activityStorage = R.layout.activity_storage;
    public static final int fileListItem = R.layout.item_storage_file;
    public static final int item_path = R.layout.item_storage_path;
    public static final int settingOption = R.layout.item_editor_setting_option;
    public static final int activityZoomImage = R.layout.activity_zoom_image;
    public static final int popupTypeSwitch = R.layout.popup_type_switch;
}

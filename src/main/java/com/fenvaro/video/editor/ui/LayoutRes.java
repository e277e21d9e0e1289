/*
 * Gives the editor's layout resource ids shorter names. Every field but webPage points at a layout
 * with the ve_ prefix. Several names differ by one word and still point at separate layout files.
 * The private constructor means no other class creates an instance.
 */
package com.fenvaro.video.editor.ui;

/**
 * Layouts of the video editor screens, by the names the bindings use.
 */
public final class LayoutRes {
    public static final int webPage = R.layout.web_page;
    public static final int exportProviderLayout = R.layout.ve_export_provider;
    public static final int animatedImage = R.layout.ve_animated_image;
    /**
     * bottomControl and bottomControlLayout are separate layouts; inflating the wrong one yields a
     * different view tree.
     */
    public static final int bottomControl = R.layout.ve_bottom_control;
    public static final int bottomControlLayout = R.layout.ve_bottom_control_layout;
    public static final int bottomEditPanel = R.layout.ve_bottom_edit_panel;
    public static final int bottomListPanel = R.layout.ve_bottom_list_panel;
    public static final int cardImage = R.layout.ve_card_image;
    public static final int checkableItem = R.layout.ve_checkable_item;
    public static final int checkboxItem = R.layout.ve_checkbox_item;
    public static final int complexPanel = R.layout.ve_complex_panel;
    public static final int constrainedImage = R.layout.ve_constrained_image;
    public static final int dialogInput = R.layout.ve_dialog_input;
    public static final int editorControls = R.layout.ve_editor_controls;
    public static final int editorMain = R.layout.ve_editor_main;
    /**
     * editorPanel and editorPanelLayout are two separate layout files, as are editorMain and
     * editorControls.
     */
    public static final int editorPanel = R.layout.ve_editor_panel;
    public static final int editorPanelLayout = R.layout.ve_editor_panel_layout;
    public static final int iconLabelItem = R.layout.ve_icon_label_item;
    public static final int iconTabPager = R.layout.ve_icon_tab_pager;
    public static final int lottieCard = R.layout.ve_lottie_card;
    public static final int materialCardLayout = R.layout.ve_material_card_layout;
    public static final int optionsPanel = R.layout.ve_options_panel;
    public static final int overlayItemLayout = R.layout.ve_overlay_item_layout;
    public static final int panelContent = R.layout.ve_panel_content;
    public static final int playbackSeekBarLayout = R.layout.ve_playback_seek_bar_layout;
    public static final int progressOverlayLayout = R.layout.ve_progress_overlay_layout;
    public static final int progressPanel = R.layout.ve_progress_panel;
    public static final int recyclerButtonsLayout = R.layout.ve_recycler_buttons_layout;
    /**
     * recyclerFrame, recyclerLayout, recyclerList and recyclerViewLayout are four separate
     * layouts; pick the one whose view ids the binding reads.
     */
    public static final int recyclerFrame = R.layout.ve_recycler_frame;
    public static final int recyclerLayout = R.layout.ve_recycler_layout;
    public static final int recyclerList = R.layout.ve_recycler_list;
    public static final int recyclerViewLayout = R.layout.ve_recycler_view_layout;
    /**
     * shapeImage, shapeImageFrame and shapeImageItem each name their own layout.
     */
    public static final int shapeImage = R.layout.ve_shape_image;
    public static final int shapeImageFrame = R.layout.ve_shape_image_frame;
    public static final int shapeImageItem = R.layout.ve_shape_image_item;
    public static final int singleImage = R.layout.ve_single_image;
    public static final int tabPager = R.layout.ve_tab_pager;
    public static final int tabbedEditor = R.layout.ve_tabbed_editor;
    /**
     * thumbnail and thumbnailItem are separate layouts.
     */
    public static final int thumbnail = R.layout.ve_thumbnail;
    public static final int thumbnailItem = R.layout.ve_thumbnail_item;
    public static final int timelineEditor = R.layout.ve_timeline_editor;
    public static final int timelineOverlay = R.layout.ve_timeline_overlay;
    public static final int twoButton = R.layout.ve_two_button;
    public static final int videoEditorLayout = R.layout.ve_video_editor_layout;

    /**
     * Private: the class only holds constants.
     */
    private LayoutRes() {
    }
}

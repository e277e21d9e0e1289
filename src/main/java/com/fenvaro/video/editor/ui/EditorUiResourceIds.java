/*
 * Holds Android view id integers as static fields so editor UI code can name views through this
 * one class. The first block copies values from R.id as fields are initialized, and most fields
 * share the name of the R.id entry they read. The idUpper and idLower fields are blank finals that
 * the static block at the end sets from int literals instead. The class has no methods, so these
 * fields are its only state, and they are fixed once the class is initialized. Because the class
 * is abstract, it cannot be instantiated directly.
 */
package com.fenvaro.video.editor.ui;

// View resource ids used by the editor UI.
public abstract class EditorUiResourceIds {

    /**
     * Views by the names the bindings use; they come from R.
     */
    public static final int appBar = R.id.appBar;
    public static final int webView = R.id.webView;
    public static final int toolbar = R.id.toolbar;
    public static final int exportButton = R.id.exportButton;
    public static final int actionButton = R.id.actionButton;
    public static final int addButton = R.id.addButton;
    public static final int animatedAnimationView = R.id.animatedAnimationView;
    public static final int animatedImageView = R.id.animatedImageView;
    public static final int animatedShapeImageView = R.id.animatedShapeImageView;
    public static final int badge = R.id.badge;
    public static final int bottomControl = R.id.bottomControl;
    /**
     * bottomControl and bottomControls are two separate R entries that differ only by the trailing
     * s, so findViewById with one never returns the view carrying the other.
     */
    public static final int bottomControls = R.id.bottomControls;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int buttonsFirstButton = R.id.buttonsFirstButton;
    public static final int buttonsRecyclerView = R.id.buttonsRecyclerView;
    public static final int buttonsSecondButton = R.id.buttonsSecondButton;
    public static final int buttonsTitleText = R.id.buttonsTitleText;
    public static final int captionMarquee = R.id.captionMarquee;
    public static final int card = R.id.card;
    public static final int cardAnimation = R.id.cardAnimation;
    public static final int cardDivider = R.id.cardDivider;
    /**
     * The field name and the R entry differ here: cardFifthIcon reads R.id.re_edit_button, so a
     * layout search for a view called cardFifthIcon finds nothing, and the view to look for is
     * re_edit_button.
     */
    public static final int cardFifthIcon = R.id.re_edit_button;
    /**
     * cardFirstIcon reads R.id.back_button, not an entry of its own name.
     */
    public static final int cardFirstIcon = R.id.back_button;
    /**
     * Unlike the first, second, third and fifth card icons, this field reads an R.id entry with
     * the same name, so its view is found in the layout under cardFourthIcon.
     */
    public static final int cardFourthIcon = R.id.cardFourthIcon;
    public static final int cardIcon = R.id.cardIcon;
    public static final int cardMarquee = R.id.cardMarquee;
    /**
     * cardSecondIcon reads R.id.home_button.
     */
    public static final int cardSecondIcon = R.id.home_button;
    /**
     * cardThirdIcon reads R.id.share_button.
     */
    public static final int cardThirdIcon = R.id.share_button;
    public static final int cardThumbnail = R.id.cardThumbnail;
    public static final int cardTitle = R.id.cardTitle;
    /**
     * cardView takes the id of play_button, not of a view named cardView, so findViewById with it
     * returns whatever view carries play_button in the inflated layout.
     */
    public static final int cardView = R.id.play_button;
    public static final int checkBox = R.id.checkBox;
    public static final int checkBoxItemBox = R.id.checkBoxItemBox;
    public static final int checkBoxItemLabel = R.id.checkBoxItemLabel;
    public static final int checkLabel = R.id.checkLabel;
    public static final int clipEdgeView = R.id.clipEdgeView;
    public static final int closeButton = R.id.closeButton;
    public static final int constrainedImageView = R.id.constrainedImageView;
    public static final int container = R.id.container;
    public static final int controlGroup = R.id.controlGroup;
    public static final int controlLeft = R.id.controlLeft;
    public static final int controlPlayButton = R.id.controlPlayButton;
    public static final int controlRedoButton = R.id.controlRedoButton;
    public static final int controlRight = R.id.controlRight;
    public static final int controlSeekBar = R.id.controlSeekBar;
    public static final int controlTimelineList = R.id.controlTimelineList;
    public static final int controlUndoButton = R.id.controlUndoButton;
    public static final int controlsFirstImage = R.id.controlsFirstImage;
    public static final int controlsFirstSeekBar = R.id.controlsFirstSeekBar;
    public static final int controlsFirstText = R.id.controlsFirstText;
    public static final int controlsFourthText = R.id.controlsFourthText;
    public static final int controlsLayout = R.id.controlsLayout;
    public static final int controlsSecondImage = R.id.controlsSecondImage;
    public static final int controlsSecondSeekBar = R.id.controlsSecondSeekBar;
    public static final int controlsSecondText = R.id.controlsSecondText;
    public static final int controlsThirdImage = R.id.controlsThirdImage;
    public static final int controlsThirdText = R.id.controlsThirdText;
    public static final int copyButton = R.id.copyButton;
    public static final int countText = R.id.countText;
    public static final int coverImage = R.id.coverImage;
    public static final int cutButton = R.id.cutButton;
    public static final int deleteButton = R.id.deleteButton;
    public static final int dialogCancelButton = R.id.dialogCancelButton;
    public static final int dialogConfirmButton = R.id.dialogConfirmButton;
    public static final int dialogInputField = R.id.dialogInputField;
    public static final int dialogMessageText = R.id.dialogMessageText;
    public static final int dialogTitleText = R.id.dialogTitleText;
    public static final int divider = R.id.divider;
    public static final int durationText = R.id.durationText;
    public static final int editorView = R.id.editorView;
    public static final int effectButton = R.id.effectButton;
    public static final int effectList = R.id.effectList;
    public static final int effectPanel = R.id.effectPanel;
    public static final int effectTitle = R.id.effectTitle;
    public static final int endGuideline = R.id.endGuideline;
    public static final int endText = R.id.endText;
    public static final int filterList = R.id.filterList;
    public static final int filterPanel = R.id.filterPanel;
    public static final int filterTitle = R.id.filterTitle;
    public static final int footerDivider = R.id.footerDivider;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int frameContainer = R.id.frameContainer;
    public static final int group = R.id.group;
    public static final int guideline = R.id.guideline;
    public static final int handleEnd = R.id.handleEnd;
    public static final int handleStart = R.id.handleStart;
    public static final int hintText = R.id.hintText;
    public static final int iconImage = R.id.iconImage;
    public static final int iconLabelIcon = R.id.iconLabelIcon;
    public static final int iconLabelText = R.id.iconLabelText;
    public static final int iconTabPagerIcon = R.id.iconTabPagerIcon;
    public static final int iconTabPagerPager = R.id.iconTabPagerPager;
    public static final int iconTabPagerTabs = R.id.iconTabPagerTabs;
    public static final int iconView = R.id.iconView;
    public static final int imageButton = R.id.imageButton;
    public static final int imageLeft = R.id.imageLeft;
    public static final int imageRight = R.id.imageRight;
    public static final int imageView = R.id.imageView;
    public static final int infoText = R.id.infoText;
    /**
     * labelD and labelE are read from R entries of the same short names, separate from labelEnd,
     * labelMiddle and labelStart below.
     */
    public static final int labelD = R.id.labelD;
    public static final int labelE = R.id.labelE;
    public static final int labelEnd = R.id.labelEnd;
    public static final int labelMiddle = R.id.labelMiddle;
    public static final int labelStart = R.id.labelStart;
    public static final int labelText = R.id.labelText;
    public static final int listTitle = R.id.listTitle;
    public static final int lockButton = R.id.lockButton;
    public static final int moreButton = R.id.moreButton;
    public static final int muteButton = R.id.muteButton;
    public static final int nameMarquee = R.id.nameMarquee;
    public static final int nameText = R.id.nameText;
    public static final int optionsFifthText = R.id.optionsFifthText;
    public static final int optionsFirstRadioButton = R.id.optionsFirstRadioButton;
    public static final int optionsFirstRecyclerView = R.id.optionsFirstRecyclerView;
    public static final int optionsFirstSeekBar = R.id.optionsFirstSeekBar;
    public static final int optionsFirstText = R.id.optionsFirstText;
    public static final int optionsFourthRadioButton = R.id.optionsFourthRadioButton;
    public static final int optionsFourthText = R.id.optionsFourthText;
    public static final int optionsGroupContent = R.id.optionsGroupContent;
    public static final int optionsIconImage = R.id.optionsIconImage;
    public static final int optionsRadioGroup = R.id.optionsRadioGroup;
    public static final int optionsSecondRadioButton = R.id.optionsSecondRadioButton;
    public static final int optionsSecondRecyclerView = R.id.optionsSecondRecyclerView;
    public static final int optionsSecondSeekBar = R.id.optionsSecondSeekBar;
    public static final int optionsSecondText = R.id.optionsSecondText;
    public static final int optionsThirdRadioButton = R.id.optionsThirdRadioButton;
    public static final int optionsThirdSeekBar = R.id.optionsThirdSeekBar;
    public static final int optionsThirdText = R.id.optionsThirdText;
    public static final int overlayBadgeIcon = R.id.overlayBadgeIcon;
    public static final int overlayIconView = R.id.overlayIconView;
    public static final int overlayLabelText = R.id.overlayLabelText;
    public static final int overlayLayout = R.id.overlayLayout;
    public static final int overlayLeftButton = R.id.overlayLeftButton;
    public static final int overlayRightButton = R.id.overlayRightButton;
    public static final int overlaySeekbar = R.id.overlaySeekbar;
    public static final int panelBottomControlView = R.id.panelBottomControlView;
    public static final int panelBottomIcon = R.id.panelBottomIcon;
    public static final int panelBottomLayout = R.id.panelBottomLayout;
    public static final int panelBottomTextOne = R.id.panelBottomTextOne;
    public static final int panelBottomTextThree = R.id.panelBottomTextThree;
    public static final int panelBottomTextTwo = R.id.panelBottomTextTwo;
    public static final int panelCloseButton = R.id.panelCloseButton;
    public static final int panelDivider = R.id.panelDivider;
    /**
     * The six panel recycler views are numbered First to Sixth in their names, and each reads its
     * own R entry, so swapping two of them means changing both the layout and every use of the
     * field.
     */
    public static final int panelFifthRecyclerView = R.id.panelFifthRecyclerView;
    public static final int panelFirstRecyclerView = R.id.panelFirstRecyclerView;
    public static final int panelFooterIcon = R.id.panelFooterIcon;
    public static final int panelFooterLayout = R.id.panelFooterLayout;
    public static final int panelFooterTextOne = R.id.panelFooterTextOne;
    public static final int panelFooterTextTwo = R.id.panelFooterTextTwo;
    public static final int panelFourthRecyclerView = R.id.panelFourthRecyclerView;
    public static final int panelGroup = R.id.panelGroup;
    public static final int panelGuideline = R.id.panelGuideline;
    public static final int panelHeaderLayout = R.id.panelHeaderLayout;
    public static final int panelIconOne = R.id.panelIconOne;
    public static final int panelIconTwo = R.id.panelIconTwo;
    public static final int panelLabel = R.id.panelLabel;
    public static final int panelLabelOne = R.id.panelLabelOne;
    public static final int panelLabelTwo = R.id.panelLabelTwo;
    public static final int panelLinearLayout = R.id.panelLinearLayout;
    public static final int panelProgressSeekBar = R.id.panelProgressSeekBar;
    public static final int panelScrollView = R.id.panelScrollView;
    public static final int panelSecondRecyclerView = R.id.panelSecondRecyclerView;
    public static final int panelSectionIcon = R.id.panelSectionIcon;
    public static final int panelSectionLayout = R.id.panelSectionLayout;
    public static final int panelSectionTextOne = R.id.panelSectionTextOne;
    public static final int panelSectionTextTwo = R.id.panelSectionTextTwo;
    public static final int panelSeekBar = R.id.panelSeekBar;
    public static final int panelSixthRecyclerView = R.id.panelSixthRecyclerView;
    public static final int panelSubtitleText = R.id.panelSubtitleText;
    public static final int panelThirdRecyclerView = R.id.panelThirdRecyclerView;
    public static final int panelTimelineList = R.id.panelTimelineList;
    public static final int panelTitleText = R.id.panelTitleText;
    public static final int pathText = R.id.pathText;
    public static final int playButton = R.id.playButton;
    public static final int playbackCurrentTimeText = R.id.playbackCurrentTimeText;
    public static final int playbackDurationText = R.id.playbackDurationText;
    /**
     * playbackRedoButton, controlRedoButton and redoButton are three distinct R entries, and a
     * lookup with one id matches only the view that carries that exact id.
     */
    public static final int playbackRedoButton = R.id.playbackRedoButton;
    public static final int playbackSeekBar = R.id.playbackSeekBar;
    public static final int playbackStatusText = R.id.playbackStatusText;
    public static final int playbackUndoButton = R.id.playbackUndoButton;
    public static final int previewGroup = R.id.previewGroup;
    public static final int previewImage = R.id.previewImage;
    public static final int primaryButton = R.id.primaryButton;
    public static final int progressBar = R.id.progressBar;
    public static final int progressCloseButton = R.id.progressCloseButton;
    public static final int progressFirstImage = R.id.progressFirstImage;
    public static final int progressFirstText = R.id.progressFirstText;
    public static final int progressIndicator = R.id.progressIndicator;
    public static final int progressMessageText = R.id.progressMessageText;
    public static final int progressPercentText = R.id.progressPercentText;
    public static final int progressSecondImage = R.id.progressSecondImage;
    public static final int progressSecondText = R.id.progressSecondText;
    public static final int progressThirdText = R.id.progressThirdText;
    public static final int progressTitleText = R.id.progressTitleText;
    public static final int progressView = R.id.progressView;
    public static final int recyclerFrameList = R.id.recyclerFrameList;
    public static final int recyclerView = R.id.recyclerView;
    public static final int redoButton = R.id.redoButton;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int seekBar = R.id.seekBar;
    /**
     * seekBar and seekbar are different fields reading different R entries that differ only in the
     * case of one letter; overlaySeekbar, timelineSeekbar, controlSeekBar, playbackSeekBar,
     * panelSeekBar and panelProgressSeekBar are each separate again, so the exact casing decides
     * which view a lookup returns.
     */
    public static final int seekbar = R.id.seekbar;
    public static final int separator = R.id.separator;
    public static final int separatorView = R.id.separatorView;
    public static final int shapeFrameImage = R.id.shapeFrameImage;
    public static final int shapeImage = R.id.shapeImage;
    public static final int shapeItemIcon = R.id.shapeItemIcon;
    public static final int shapeItemImage = R.id.shapeItemImage;
    public static final int shapeItemLabel = R.id.shapeItemLabel;
    public static final int sizeText = R.id.sizeText;
    public static final int speedButton = R.id.speedButton;
    public static final int startGuideline = R.id.startGuideline;
    public static final int startText = R.id.startText;
    public static final int statusText = R.id.statusText;
    public static final int stickerList = R.id.stickerList;
    public static final int stickerPanel = R.id.stickerPanel;
    public static final int stickerTitle = R.id.stickerTitle;
    public static final int subtitleMarquee = R.id.subtitleMarquee;
    public static final int subtitleText = R.id.subtitleText;
    public static final int surfaceView = R.id.surfaceView;
    public static final int tabPagerDivider = R.id.tabPagerDivider;
    public static final int tabPagerPager = R.id.tabPagerPager;
    public static final int tabPagerTabs = R.id.tabPagerTabs;
    public static final int tabbedEditText = R.id.tabbedEditText;
    public static final int tabbedFirstImage = R.id.tabbedFirstImage;
    public static final int tabbedSecondImage = R.id.tabbedSecondImage;
    public static final int tabbedTabLayout = R.id.tabbedTabLayout;
    public static final int tabbedViewPager = R.id.tabbedViewPager;
    public static final int tabs = R.id.tabs;
    public static final int textButton = R.id.textButton;
    public static final int thumbImage = R.id.thumbImage;
    public static final int thumbnail = R.id.thumbnail;
    public static final int thumbnailImage = R.id.thumbnailImage;
    public static final int thumbnailShapeImage = R.id.thumbnailShapeImage;
    public static final int timeText = R.id.timeText;
    public static final int timelineButton = R.id.timelineButton;
    public static final int timelinePanel = R.id.timelinePanel;
    public static final int timelineSeekbar = R.id.timelineSeekbar;
    public static final int timelineTitle = R.id.timelineTitle;
    public static final int titleMarquee = R.id.titleMarquee;
    public static final int titleText = R.id.titleText;
    public static final int toolbarGroup = R.id.toolbarGroup;
    public static final int trimGroup = R.id.trimGroup;
    public static final int twoButtonFirst = R.id.twoButtonFirst;
    public static final int twoButtonSecond = R.id.twoButtonSecond;
    /**
     * undoButton, controlUndoButton and playbackUndoButton are likewise three separate ids, and
     * none of them stands in for another.
     */
    public static final int undoButton = R.id.undoButton;
    public static final int volumeButton = R.id.volumeButton;
    /**
     * Each of the fields above names an R.id field directly, so a view id removed or renamed in
     * the layout resources makes the matching line here fail to compile. Whether these fields are
     * compile-time constants depends on whether the R.id fields they read are constants.
     */
    public static final int volumeText = R.id.volumeText;

    /**
     * From here on the fields are blank finals with no initializer. Java requires each one to be
     * definitely assigned exactly once in the static block below, so a declaration added without
     * an assignment, or a field assigned twice, stops the class from compiling.
     */
    public static final int idUpperA;
    /**
     * The upper group has one bare letter field for each of A to Z, each followed by suffixes 0 to
     * 4, which gives six fields per letter.
     */
    public static final int idUpperA0;
    public static final int idUpperA1;
    public static final int idUpperA2;
    public static final int idUpperA3;
    public static final int idUpperA4;
    public static final int idUpperB;
    public static final int idUpperB0;
    public static final int idUpperB1;
    public static final int idUpperB2;
    public static final int idUpperB3;
    public static final int idUpperB4;
    public static final int idUpperC;
    public static final int idUpperC0;
    public static final int idUpperC1;
    public static final int idUpperC2;
    public static final int idUpperC3;
    public static final int idUpperC4;
    public static final int idUpperD;
    public static final int idUpperD0;
    public static final int idUpperD1;
    public static final int idUpperD2;
    public static final int idUpperD3;
    public static final int idUpperD4;
    public static final int idUpperE;
    public static final int idUpperE0;
    public static final int idUpperE1;
    public static final int idUpperE2;
    public static final int idUpperE3;
    public static final int idUpperE4;
    public static final int idUpperF;
    public static final int idUpperF0;
    public static final int idUpperF1;
    public static final int idUpperF2;
    public static final int idUpperF3;
    public static final int idUpperF4;
    public static final int idUpperG;
    public static final int idUpperG0;
    public static final int idUpperG1;
    public static final int idUpperG2;
    public static final int idUpperG3;
    public static final int idUpperG4;
    public static final int idUpperH;
    public static final int idUpperH0;
    public static final int idUpperH1;
    public static final int idUpperH2;
    public static final int idUpperH3;
    public static final int idUpperH4;
    public static final int idUpperI;
    public static final int idUpperI0;
    public static final int idUpperI1;
    public static final int idUpperI2;
    public static final int idUpperI3;
    public static final int idUpperI4;
    public static final int idUpperJ;
    public static final int idUpperJ0;
    public static final int idUpperJ1;
    public static final int idUpperJ2;
    public static final int idUpperJ3;
    public static final int idUpperJ4;
    public static final int idUpperK;
    public static final int idUpperK0;
    public static final int idUpperK1;
    public static final int idUpperK2;
    public static final int idUpperK3;
    public static final int idUpperK4;
    public static final int idUpperL;
    public static final int idUpperL0;
    public static final int idUpperL1;
    public static final int idUpperL2;
    public static final int idUpperL3;
    public static final int idUpperL4;
    public static final int idUpperM;
    public static final int idUpperM0;
    public static final int idUpperM1;
    public static final int idUpperM2;
    public static final int idUpperM3;
    public static final int idUpperM4;
    public static final int idUpperN;
    public static final int idUpperN0;
    public static final int idUpperN1;
    public static final int idUpperN2;
    public static final int idUpperN3;
    public static final int idUpperN4;
    public static final int idUpperO;
    public static final int idUpperO0;
    public static final int idUpperO1;
    public static final int idUpperO2;
    public static final int idUpperO3;
    public static final int idUpperO4;
    public static final int idUpperP;
    public static final int idUpperP0;
    public static final int idUpperP1;
    public static final int idUpperP2;
    public static final int idUpperP3;
    public static final int idUpperP4;
    public static final int idUpperQ;
    public static final int idUpperQ0;
    public static final int idUpperQ1;
    public static final int idUpperQ2;
    public static final int idUpperQ3;
    public static final int idUpperQ4;
    public static final int idUpperR;
    public static final int idUpperR0;
    public static final int idUpperR1;
    public static final int idUpperR2;
    public static final int idUpperR3;
    public static final int idUpperR4;
    public static final int idUpperS;
    public static final int idUpperS0;
    public static final int idUpperS1;
    public static final int idUpperS2;
    public static final int idUpperS3;
    public static final int idUpperS4;
    public static final int idUpperT;
    public static final int idUpperT0;
    public static final int idUpperT1;
    public static final int idUpperT2;
    public static final int idUpperT3;
    public static final int idUpperT4;
    public static final int idUpperU;
    public static final int idUpperU0;
    public static final int idUpperU1;
    public static final int idUpperU2;
    public static final int idUpperU3;
    public static final int idUpperU4;
    public static final int idUpperV;
    public static final int idUpperV0;
    public static final int idUpperV1;
    public static final int idUpperV2;
    public static final int idUpperV3;
    public static final int idUpperV4;
    public static final int idUpperW;
    public static final int idUpperW0;
    public static final int idUpperW1;
    public static final int idUpperW2;
    public static final int idUpperW3;
    public static final int idUpperW4;
    public static final int idUpperX;
    public static final int idUpperX0;
    public static final int idUpperX1;
    public static final int idUpperX2;
    public static final int idUpperX3;
    public static final int idUpperX4;
    public static final int idUpperY;
    public static final int idUpperY0;
    public static final int idUpperY1;
    public static final int idUpperY2;
    public static final int idUpperY3;
    public static final int idUpperY4;
    public static final int idUpperZ;
    public static final int idUpperZ0;
    public static final int idUpperZ1;
    public static final int idUpperZ2;
    public static final int idUpperZ3;
    public static final int idUpperZ4;

    /**
     * The lower group is not uniform. Letters A to Q carry suffixes 0 to 5, seven fields each,
     * while R to Z stop at suffix 4, six fields each, so idLowerR5 through idLowerZ5 are not
     * declared.
     */
    public static final int idLowerA;
    public static final int idLowerA0;
    public static final int idLowerA1;
    public static final int idLowerA2;
    public static final int idLowerA3;
    public static final int idLowerA4;
    public static final int idLowerA5;
    public static final int idLowerB;
    public static final int idLowerB0;
    public static final int idLowerB1;
    public static final int idLowerB2;
    public static final int idLowerB3;
    public static final int idLowerB4;
    public static final int idLowerB5;
    public static final int idLowerC;
    public static final int idLowerC0;
    public static final int idLowerC1;
    public static final int idLowerC2;
    public static final int idLowerC3;
    public static final int idLowerC4;
    public static final int idLowerC5;
    public static final int idLowerD;
    public static final int idLowerD0;
    public static final int idLowerD1;
    public static final int idLowerD2;
    public static final int idLowerD3;
    public static final int idLowerD4;
    public static final int idLowerD5;
    public static final int idLowerE;
    public static final int idLowerE0;
    public static final int idLowerE1;
    public static final int idLowerE2;
    public static final int idLowerE3;
    public static final int idLowerE4;
    public static final int idLowerE5;
    public static final int idLowerF;
    public static final int idLowerF0;
    public static final int idLowerF1;
    public static final int idLowerF2;
    public static final int idLowerF3;
    public static final int idLowerF4;
    public static final int idLowerF5;
    public static final int idLowerG;
    public static final int idLowerG0;
    public static final int idLowerG1;
    public static final int idLowerG2;
    public static final int idLowerG3;
    public static final int idLowerG4;
    public static final int idLowerG5;
    public static final int idLowerH;
    public static final int idLowerH0;
    public static final int idLowerH1;
    public static final int idLowerH2;
    public static final int idLowerH3;
    public static final int idLowerH4;
    public static final int idLowerH5;
    public static final int idLowerI;
    public static final int idLowerI0;
    public static final int idLowerI1;
    public static final int idLowerI2;
    public static final int idLowerI3;
    public static final int idLowerI4;
    public static final int idLowerI5;
    public static final int idLowerJ;
    public static final int idLowerJ0;
    public static final int idLowerJ1;
    public static final int idLowerJ2;
    public static final int idLowerJ3;
    public static final int idLowerJ4;
    public static final int idLowerJ5;
    public static final int idLowerK;
    public static final int idLowerK0;
    public static final int idLowerK1;
    public static final int idLowerK2;
    public static final int idLowerK3;
    public static final int idLowerK4;
    public static final int idLowerK5;
    public static final int idLowerL;
    public static final int idLowerL0;
    public static final int idLowerL1;
    public static final int idLowerL2;
    public static final int idLowerL3;
    public static final int idLowerL4;
    public static final int idLowerL5;
    public static final int idLowerM;
    public static final int idLowerM0;
    public static final int idLowerM1;
    public static final int idLowerM2;
    public static final int idLowerM3;
    public static final int idLowerM4;
    public static final int idLowerM5;
    public static final int idLowerN;
    public static final int idLowerN0;
    public static final int idLowerN1;
    public static final int idLowerN2;
    public static final int idLowerN3;
    public static final int idLowerN4;
    public static final int idLowerN5;
    public static final int idLowerO;
    public static final int idLowerO0;
    public static final int idLowerO1;
    public static final int idLowerO2;
    public static final int idLowerO3;
    public static final int idLowerO4;
    public static final int idLowerO5;
    public static final int idLowerP;
    public static final int idLowerP0;
    public static final int idLowerP1;
    public static final int idLowerP2;
    public static final int idLowerP3;
    public static final int idLowerP4;
    public static final int idLowerP5;
    public static final int idLowerQ;
    public static final int idLowerQ0;
    public static final int idLowerQ1;
    public static final int idLowerQ2;
    public static final int idLowerQ3;
    public static final int idLowerQ4;
    /**
     * idLowerQ5 is the last lower field with suffix 5; from idLowerR onward, each letter ends at
     * suffix 4.
     */
    public static final int idLowerQ5;
    public static final int idLowerR;
    public static final int idLowerR0;
    public static final int idLowerR1;
    public static final int idLowerR2;
    public static final int idLowerR3;
    public static final int idLowerR4;
    public static final int idLowerS;
    public static final int idLowerS0;
    public static final int idLowerS1;
    public static final int idLowerS2;
    public static final int idLowerS3;
    public static final int idLowerS4;
    public static final int idLowerT;
    public static final int idLowerT0;
    public static final int idLowerT1;
    public static final int idLowerT2;
    public static final int idLowerT3;
    public static final int idLowerT4;
    public static final int idLowerU;
    public static final int idLowerU0;
    public static final int idLowerU1;
    public static final int idLowerU2;
    public static final int idLowerU3;
    public static final int idLowerU4;
    public static final int idLowerV;
    public static final int idLowerV0;
    public static final int idLowerV1;
    public static final int idLowerV2;
    public static final int idLowerV3;
    public static final int idLowerV4;
    public static final int idLowerW;
    public static final int idLowerW0;
    public static final int idLowerW1;
    public static final int idLowerW2;
    public static final int idLowerW3;
    public static final int idLowerW4;
    public static final int idLowerX;
    public static final int idLowerX0;
    public static final int idLowerX1;
    public static final int idLowerX2;
    public static final int idLowerX3;
    public static final int idLowerX4;
    public static final int idLowerY;
    public static final int idLowerY0;
    public static final int idLowerY1;
    public static final int idLowerY2;
    public static final int idLowerY3;
    public static final int idLowerY4;
    public static final int idLowerZ;
    public static final int idLowerZ0;
    public static final int idLowerZ1;
    public static final int idLowerZ2;
    public static final int idLowerZ3;
    public static final int idLowerZ4;

    static {
        // These assignments use int literals rather than R.id references, so they do not change
        // when R is regenerated. A literal that needs changing has to be edited here by hand.
        // Because their declarations carry no constant initializer, these fields are not constant
        // variables in the Java sense: they cannot serve as switch case labels, and other classes
        // read them at run time instead of inlining them. Each literal is below Integer.MAX_VALUE,
        // which is 2147483647; a literal above that would not compile as an int.
        idUpperA = 2131296422;
        idUpperA0 = 2131296672;
        idUpperA1 = 2131297490;
        idUpperA2 = 2131297953;
        idUpperA3 = 2131298171;
        idUpperA4 = 2131298531;

        // Each letter's assignments sit together in the same suffix order as the declarations. The
        // textual order has no effect at run time, because no assignment reads another field.
        idUpperB = 2131296423;
        idUpperB0 = 2131296673;
        idUpperB1 = 2131297491;
        idUpperB2 = 2131297954;
        idUpperB3 = 2131298172;
        idUpperB4 = 2131298532;

        idUpperC = 2131296429;
        idUpperC0 = 2131296674;
        idUpperC1 = 2131297493;
        idUpperC2 = 2131297957;
        idUpperC3 = 2131298174;
        idUpperC4 = 2131298533;

        idUpperD = 2131296431;
        idUpperD0 = 2131296675;
        idUpperD1 = 2131297513;
        idUpperD2 = 2131297958;
        idUpperD3 = 2131298313;
        idUpperD4 = 2131298534;

        idUpperE = 2131296444;
        idUpperE0 = 2131296676;
        idUpperE1 = 2131297528;
        idUpperE2 = 2131297959;
        idUpperE3 = 2131298349;
        idUpperE4 = 2131298537;

        idUpperF = 2131296445;
        idUpperF0 = 2131296679;
        idUpperF1 = 2131297529;
        idUpperF2 = 2131297960;
        idUpperF3 = 2131298350;
        idUpperF4 = 2131298541;

        idUpperG = 2131296446;
        idUpperG0 = 2131296688;
        idUpperG1 = 2131297534;
        idUpperG2 = 2131297961;
        idUpperG3 = 2131298361;
        idUpperG4 = 2131298549;

        idUpperH = 2131296447;
        idUpperH0 = 2131296689;
        idUpperH1 = 2131297540;
        idUpperH2 = 2131297962;
        idUpperH3 = 2131298362;
        idUpperH4 = 2131298557;

        idUpperI = 2131296448;
        idUpperI0 = 2131296702;
        idUpperI1 = 2131297544;
        idUpperI2 = 2131297963;
        idUpperI3 = 2131298363;
        idUpperI4 = 2131298558;

        idUpperJ = 2131296449;
        idUpperJ0 = 2131296703;
        idUpperJ1 = 2131297545;
        idUpperJ2 = 2131297964;
        idUpperJ3 = 2131298365;
        idUpperJ4 = 2131298573;

        idUpperK = 2131296450;
        idUpperK0 = 2131296705;
        idUpperK1 = 2131297547;
        idUpperK2 = 2131297965;
        idUpperK3 = 2131298367;
        idUpperK4 = 2131298578;

        idUpperL = 2131296452;
        idUpperL0 = 2131296714;
        idUpperL1 = 2131297557;
        idUpperL2 = 2131297966;
        idUpperL3 = 2131298368;
        idUpperL4 = 2131298583;

        idUpperM = 2131296453;
        idUpperM0 = 2131296757;
        idUpperM1 = 2131297558;
        idUpperM2 = 2131297967;
        idUpperM3 = 2131298376;
        idUpperM4 = 2131298595;

        idUpperN = 2131296454;
        idUpperN0 = 2131296800;
        idUpperN1 = 2131297559;
        idUpperN2 = 2131297973;
        idUpperN3 = 2131298377;
        idUpperN4 = 2131298596;

        idUpperO = 2131296455;
        idUpperO0 = 2131296802;
        idUpperO1 = 2131297562;
        idUpperO2 = 2131297983;
        idUpperO3 = 2131298378;
        idUpperO4 = 2131298597;

        idUpperP = 2131296456;
        idUpperP0 = 2131296804;
        idUpperP1 = 2131297564;
        idUpperP2 = 2131298006;
        idUpperP3 = 2131298381;
        idUpperP4 = 2131298598;

        idUpperQ = 2131296457;
        idUpperQ0 = 2131296805;
        idUpperQ1 = 2131297568;
        idUpperQ2 = 2131298019;
        idUpperQ3 = 2131298383;
        idUpperQ4 = 2131298606;

        idUpperR = 2131296458;
        idUpperR0 = 2131296807;
        idUpperR1 = 2131297602;
        idUpperR2 = 2131298021;
        idUpperR3 = 2131298384;
        idUpperR4 = 2131298643;

        idUpperS = 2131296459;
        idUpperS0 = 2131296956;
        idUpperS1 = 2131297622;
        idUpperS2 = 2131298033;
        idUpperS3 = 2131298403;
        idUpperS4 = 2131298644;

        idUpperT = 2131296460;
        idUpperT0 = 2131296957;
        idUpperT1 = 2131297624;
        idUpperT2 = 2131298039;
        idUpperT3 = 2131298404;
        idUpperT4 = 2131298659;

        // Like every upper letter, U gets exactly six assignments, bare through suffix 4, matching
        // its six declarations.
        idUpperU = 2131296461;
        idUpperU0 = 2131297419;
        idUpperU1 = 2131297637;
        idUpperU2 = 2131298050;
        idUpperU3 = 2131298405;
        idUpperU4 = 2131298660;

        idUpperV = 2131296463;
        idUpperV0 = 2131297421;
        idUpperV1 = 2131297639;
        idUpperV2 = 2131298051;
        idUpperV3 = 2131298406;
        idUpperV4 = 2131298664;

        idUpperW = 2131296464;
        idUpperW0 = 2131297423;
        idUpperW1 = 2131297640;
        idUpperW2 = 2131298052;
        idUpperW3 = 2131298407;
        idUpperW4 = 2131298665;

        idUpperX = 2131296466;
        idUpperX0 = 2131297424;
        idUpperX1 = 2131297641;
        idUpperX2 = 2131298053;
        idUpperX3 = 2131298408;
        idUpperX4 = 2131298673;

        idUpperY = 2131296467;
        idUpperY0 = 2131297425;
        idUpperY1 = 2131297651;
        idUpperY2 = 2131298055;
        idUpperY3 = 2131298409;
        idUpperY4 = 2131298679;

        idUpperZ = 2131296468;
        idUpperZ0 = 2131297426;
        idUpperZ1 = 2131297653;
        idUpperZ2 = 2131298056;
        idUpperZ3 = 2131298410;
        idUpperZ4 = 2131298687;

        // The lower groups follow the declarations. A to Q each get seven assignments here, ending
        // at suffix 5.
        idLowerA = 2131296333;
        idLowerA0 = 2131296469;
        idLowerA1 = 2131297427;
        idLowerA2 = 2131297682;
        idLowerA3 = 2131298057;
        idLowerA4 = 2131298411;
        idLowerA5 = 2131298688;

        idLowerB = 2131296336;
        idLowerB0 = 2131296470;
        idLowerB1 = 2131297428;
        idLowerB2 = 2131297702;
        idLowerB3 = 2131298058;
        idLowerB4 = 2131298412;
        idLowerB5 = 2131298691;

        idLowerC = 2131296337;
        idLowerC0 = 2131296471;
        idLowerC1 = 2131297429;
        idLowerC2 = 2131297706;
        idLowerC3 = 2131298060;
        idLowerC4 = 2131298413;
        idLowerC5 = 2131298693;

        idLowerD = 2131296338;
        idLowerD0 = 2131296472;
        idLowerD1 = 2131297431;
        idLowerD2 = 2131297707;
        idLowerD3 = 2131298077;
        idLowerD4 = 2131298414;
        idLowerD5 = 2131298694;

        idLowerE = 2131296339;
        idLowerE0 = 2131296473;
        idLowerE1 = 2131297432;
        idLowerE2 = 2131297768;
        idLowerE3 = 2131298082;
        idLowerE4 = 2131298430;
        idLowerE5 = 2131298703;

        idLowerF = 2131296340;
        idLowerF0 = 2131296474;
        idLowerF1 = 2131297433;
        idLowerF2 = 2131297851;
        idLowerF3 = 2131298083;
        idLowerF4 = 2131298437;
        idLowerF5 = 2131298704;

        idLowerG = 2131296341;
        idLowerG0 = 2131296476;
        idLowerG1 = 2131297434;
        idLowerG2 = 2131297883;
        idLowerG3 = 2131298084;
        idLowerG4 = 2131298438;
        idLowerG5 = 2131298706;

        idLowerH = 2131296342;
        idLowerH0 = 2131296479;
        idLowerH1 = 2131297435;
        idLowerH2 = 2131297884;
        idLowerH3 = 2131298086;
        idLowerH4 = 2131298460;
        idLowerH5 = 2131298707;

        idLowerI = 2131296343;
        idLowerI0 = 2131296488;
        idLowerI1 = 2131297436;
        idLowerI2 = 2131297896;
        idLowerI3 = 2131298093;
        idLowerI4 = 2131298461;
        idLowerI5 = 2131298708;

        idLowerJ = 2131296344;
        idLowerJ0 = 2131296489;
        idLowerJ1 = 2131297437;
        idLowerJ2 = 2131297897;
        idLowerJ3 = 2131298097;
        idLowerJ4 = 2131298470;
        idLowerJ5 = 2131298710;

        idLowerK = 2131296345;
        idLowerK0 = 2131296490;
        idLowerK1 = 2131297438;
        idLowerK2 = 2131297900;
        idLowerK3 = 2131298098;
        idLowerK4 = 2131298471;
        idLowerK5 = 2131298711;

        idLowerL = 2131296346;
        idLowerL0 = 2131296514;
        idLowerL1 = 2131297439;
        idLowerL2 = 2131297902;
        idLowerL3 = 2131298099;
        idLowerL4 = 2131298478;
        idLowerL5 = 2131298712;

        idLowerM = 2131296354;
        idLowerM0 = 2131296515;
        idLowerM1 = 2131297440;
        idLowerM2 = 2131297903;
        idLowerM3 = 2131298101;
        idLowerM4 = 2131298480;
        idLowerM5 = 2131298713;

        idLowerN = 2131296355;
        idLowerN0 = 2131296517;
        idLowerN1 = 2131297441;
        idLowerN2 = 2131297937;
        idLowerN3 = 2131298102;
        idLowerN4 = 2131298481;
        idLowerN5 = 2131298714;

        idLowerO = 2131296360;
        idLowerO0 = 2131296520;
        idLowerO1 = 2131297442;
        idLowerO2 = 2131297938;
        idLowerO3 = 2131298103;
        idLowerO4 = 2131298493;
        idLowerO5 = 2131298715;

        idLowerP = 2131296361;
        idLowerP0 = 2131296522;
        idLowerP1 = 2131297444;
        idLowerP2 = 2131297939;
        idLowerP3 = 2131298104;
        idLowerP4 = 2131298494;
        idLowerP5 = 2131298716;

        idLowerQ = 2131296362;
        idLowerQ0 = 2131296526;
        idLowerQ1 = 2131297445;
        idLowerQ2 = 2131297940;
        idLowerQ3 = 2131298113;
        idLowerQ4 = 2131298495;
        // The last suffix-5 assignment; the groups below have one fewer line each.
        idLowerQ5 = 2131298717;

        // From R onward, each group has six assignments. Adding an idLowerR5 line here would not
        // compile, because no such field is declared.
        idLowerR = 2131296368;
        idLowerR0 = 2131296546;
        idLowerR1 = 2131297457;
        idLowerR2 = 2131297941;
        idLowerR3 = 2131298115;
        idLowerR4 = 2131298496;

        idLowerS = 2131296370;
        idLowerS0 = 2131296563;
        idLowerS1 = 2131297459;
        idLowerS2 = 2131297942;
        idLowerS3 = 2131298116;
        idLowerS4 = 2131298497;

        idLowerT = 2131296371;
        idLowerT0 = 2131296564;
        idLowerT1 = 2131297467;
        idLowerT2 = 2131297943;
        idLowerT3 = 2131298123;
        idLowerT4 = 2131298501;

        idLowerU = 2131296376;
        idLowerU0 = 2131296565;
        idLowerU1 = 2131297468;
        idLowerU2 = 2131297944;
        idLowerU3 = 2131298152;
        idLowerU4 = 2131298510;

        idLowerV = 2131296377;
        idLowerV0 = 2131296568;
        idLowerV1 = 2131297475;
        idLowerV2 = 2131297945;
        idLowerV3 = 2131298157;
        idLowerV4 = 2131298512;

        idLowerW = 2131296380;
        idLowerW0 = 2131296569;
        idLowerW1 = 2131297483;
        idLowerW2 = 2131297946;
        idLowerW3 = 2131298167;
        idLowerW4 = 2131298514;

        idLowerX = 2131296386;
        idLowerX0 = 2131296570;
        idLowerX1 = 2131297486;
        idLowerX2 = 2131297947;
        idLowerX3 = 2131298168;
        idLowerX4 = 2131298522;

        idLowerY = 2131296415;
        idLowerY0 = 2131296668;
        idLowerY1 = 2131297488;
        idLowerY2 = 2131297948;
        idLowerY3 = 2131298169;
        idLowerY4 = 2131298524;

        // This is the final group. Once the static block finishes, every blank final above holds a
        // value, and the compiler's definite-assignment check guarantees none is left unset.
        idLowerZ = 2131296421;
        idLowerZ0 = 2131296669;
        idLowerZ1 = 2131297489;
        idLowerZ2 = 2131297949;
        idLowerZ3 = 2131298170;
        idLowerZ4 = 2131298527;

    }

}

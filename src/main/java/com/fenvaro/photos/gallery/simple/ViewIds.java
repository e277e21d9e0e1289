/*
 * Collects integer view IDs in three kinds: references to R.id entries, literal values grouped by
 * letter, and aliases where two names hold one R.id. Each literal group pairs a base name with a 0
 * suffix, and the lowercase letters a through r add a 1 suffix as well. Where two names share one
 * ID, a click handler cannot tell them apart, and a switch statement can list only one name of
 * each such pair.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class ViewIds {
    // The names the gallery's holders and widgets look their views up by.
    public static final int ID_IMAGE = R.id.iv_image;
    public static final int ID_SELECT_OVERLAY = R.id.select_overlay;
    public static final int ID_FAVORITE = R.id.iv_favorite;
    public static final int ID_SELECT = R.id.iv_select;
    public static final int ID_ZOOM = R.id.iv_zoom;
    /**
     * Separate from ID_IMAGE: thumb and iv_image are distinct IDs, so a layout must carry
     * whichever one its holder looks up.
     */
    public static final int thumb = R.id.thumb;
    /**
     * Not the same view as ID_DURATION below, which points at cgallery_video_duration; looking up
     * the wrong one finds nothing in a layout that has only the other.
     */
    public static final int duration = R.id.duration;
    public static final int scrollbar = R.id.scrollbar;
    public static final int scrollData = R.id.scroll_data;
    /**
     * check_box is a different ID from ID_SELECT, so a layout using one will not answer a lookup
     * for the other.
     */
    public static final int check_box = R.id.check_box;
    /**
     * Second duration ID; see duration above for the one this is easily confused with.
     */
    public static final int ID_DURATION = R.id.cgallery_video_duration;
    public static final int ID_VIDEO_ICON = R.id.iv_video_icon;
    /**
     * NATIVE_AD_ID and NATIVE_CONTAINER are different IDs, so code filling the inner view and code
     * showing or hiding its container look up different views.
     */
    public static final int NATIVE_AD_ID = R.id.native_ad_view;
    public static final int NATIVE_CONTAINER = R.id.native_container;

    /**
     * From here the values are fixed literals rather than R.id references: they do not follow
     * resources when those are renumbered, and as compile-time constants they are copied into
     * every class that reads them, so a change needs those classes rebuilt too.
     */
    public static final int viewIdA = 2131296611;
    /**
     * Each suffixed name holds a different value from its base name; viewIdA0 is not an alias of
     * viewIdA.
     */
    public static final int viewIdA0 = 2131298187;

    public static final int viewIdB = 2131296613;
    public static final int viewIdB0 = 2131298219;

    public static final int viewIdC = 2131296615;
    public static final int viewIdC0 = 2131298220;

    public static final int viewIdD = 2131296620;
    public static final int viewIdD0 = 2131298221;

    public static final int viewIdE = 2131296635;
    public static final int viewIdE0 = 2131298223;

    public static final int viewIdF = 2131296636;
    public static final int viewIdF0 = 2131298224;

    public static final int viewIdG = 2131296637;
    public static final int viewIdG0 = 2131298225;

    public static final int viewIdH = 2131296649;
    public static final int viewIdH0 = 2131298229;

    public static final int viewIdI = 2131296650;
    public static final int viewIdI0 = 2131298232;

    public static final int viewIdJ = 2131296651;
    public static final int viewIdJ0 = 2131298233;

    public static final int viewIdK = 2131296661;
    public static final int viewIdK0 = 2131298236;

    public static final int viewIdL = 2131296691;
    public static final int viewIdL0 = 2131298237;


    public static final int viewIdM = 2131296696;
    public static final int viewIdM0 = 2131298238;

    public static final int viewIdN = 2131296752;
    public static final int viewIdN0 = 2131298239;

    public static final int viewIdO = 2131296753;
    public static final int viewIdO0 = 2131298240;

    public static final int viewIdP = 2131296766;
    public static final int viewIdP0 = 2131298244;

    public static final int viewIdQ = 2131296767;
    public static final int viewIdQ0 = 2131298245;

    public static final int viewIdR = 2131296776;
    public static final int viewIdR0 = 2131298250;

    public static final int viewIdS = 2131296778;
    public static final int viewIdS0 = 2131298251;

    public static final int viewIdT = 2131296779;
    public static final int viewIdT0 = 2131298252;

    public static final int viewIdU = 2131296780;
    public static final int viewIdU0 = 2131298253;

    public static final int viewIdV = 2131296784;
    public static final int viewIdV0 = 2131298254;

    public static final int viewIdW = 2131296785;
    public static final int viewIdW0 = 2131298259;

    public static final int viewIdX = 2131296786;
    public static final int viewIdX0 = 2131298260;

    public static final int viewIdY = 2131296788;
    public static final int viewIdY0 = 2131298263;

    public static final int viewIdZ = 2131296789;
    public static final int viewIdZ0 = 2131298264;

    /**
     * From here each lowercase letter through r has three names, base, 0 and 1, all with different
     * values.
     */
    public static final int viewIda = 2131296393;
    public static final int viewIda0 = 2131296790;
    public static final int viewIda1 = 2131298265;

    public static final int viewIdb = 2131296394;
    public static final int viewIdb0 = 2131296791;
    public static final int viewIdb1 = 2131298266;

    public static final int viewIdc = 2131296395;
    public static final int viewIdc0 = 2131296792;
    public static final int viewIdc1 = 2131298267;

    public static final int viewIdd = 2131296403;
    public static final int viewIdd0 = 2131296827;
    public static final int viewIdd1 = 2131298268;

    public static final int viewIde = 2131296427;
    public static final int viewIde0 = 2131296828;
    public static final int viewIde1 = 2131298270;

    public static final int viewIdf = 2131296428;
    public static final int viewIdf0 = 2131297504;
    public static final int viewIdf1 = 2131298271;

    public static final int viewIdg = 2131296442;
    public static final int viewIdg0 = 2131297505;
    public static final int viewIdg1 = 2131298310;

    public static final int viewIdh = 2131296443;
    public static final int viewIdh0 = 2131297511;
    public static final int viewIdh1 = 2131298492;

    public static final int viewIdi = 2131296492;
    public static final int viewIdi0 = 2131297518;
    public static final int viewIdi1 = 2131298507;

    public static final int viewIdj = 2131296493;
    public static final int viewIdj0 = 2131297655;
    public static final int viewIdj1 = 2131298517;

    public static final int viewIdk = 2131296494;
    public static final int viewIdk0 = 2131297675;
    public static final int viewIdk1 = 2131298630;

    public static final int viewIdl = 2131296498;
    public static final int viewIdl0 = 2131297680;
    public static final int viewIdl1 = 2131298644;

    public static final int viewIdm = 2131296501;
    public static final int viewIdm0 = 2131297841;
    public static final int viewIdm1 = 2131298676;

    public static final int viewIdn = 2131296558;
    public static final int viewIdn0 = 2131297842;
    public static final int viewIdn1 = 2131298677;

    public static final int viewIdo = 2131296559;
    public static final int viewIdo0 = 2131297880;
    public static final int viewIdo1 = 2131298678;

    public static final int viewIdp = 2131296560;
    public static final int viewIdp0 = 2131297888;
    public static final int viewIdp1 = 2131298680;

    public static final int viewIdq = 2131296561;
    public static final int viewIdq0 = 2131297968;
    public static final int viewIdq1 = 2131298681;

    public static final int viewIdr = 2131296581;
    public static final int viewIdr0 = 2131297970;
    public static final int viewIdr1 = 2131298684;

    /**
     * From s onward the lowercase groups drop the 1 suffix and keep only base and 0.
     */
    public static final int viewIds = 2131296589;
    public static final int viewIds0 = 2131297971;

    public static final int viewIdt = 2131296595;
    public static final int viewIdt0 = 2131298017;

    public static final int viewIdu = 2131296598;
    public static final int viewIdu0 = 2131298060;

    public static final int viewIdv = 2131296603;
    public static final int viewIdv0 = 2131298114;

    public static final int viewIdw = 2131296604;
    public static final int viewIdw0 = 2131298117;

    public static final int viewIdx = 2131296605;
    public static final int viewIdx0 = 2131298162;

    public static final int viewIdy = 2131296607;
    public static final int viewIdy0 = 2131298182;

    public static final int viewIdz = 2131296610;
    public static final int viewIdz0 = 2131298186;

    // The camera video and cutout detail pages (their toolbars, bars and more menus).
    public static final int detailToolbar = R.id.detail_toolbar;
    /**
     * Alias of detailToolbar: both hold R.id.detail_toolbar, so either name finds the same view.
     */
    public static final int toolbar = R.id.detail_toolbar;
    public static final int menuGift = R.id.menu_gift;
    public static final int giftSwitch = R.id.menu_gift_switch;
    public static final int tvTitle = R.id.tv_title;
    public static final int tvSubtitle = R.id.tv_subtitle;
    public static final int detailBottomBar = R.id.detail_bottom_bar;
    /**
     * Alias of detailBottomBar for the same R.id.detail_bottom_bar.
     */
    public static final int bottomBar = R.id.detail_bottom_bar;
    public static final int detailPlayBtn = R.id.cgallery_extra_simple_detail_play_btn;
    /**
     * Layout for the total and current time labels below; each of the three has its own ID.
     */
    public static final int videoProgressLayout = R.id.video_progress_layout;
    public static final int videoProgressTotalTime = R.id.video_progress_total_time;
    public static final int videoProgressCurrentTime = R.id.video_progress_current_time;
    public static final int videoThumbList = R.id.video_thumb_list;
    /**
     * The time layout and the mute control each have their own ID, separate from the progress
     * layout above.
     */
    public static final int videoTimeLayout = R.id.video_time_layout;
    public static final int videoMute = R.id.video_mute;
    public static final int menuShare = R.id.g_menu_share_media;
    public static final int menuInfo = R.id.g_menu_editor_media;
    /**
     * menuInfo and menuDetails both hold R.id.g_menu_editor_media, so a selected-item check
     * against either also matches the other.
     */
    public static final int menuDetails = R.id.g_menu_editor_media;
    public static final int menuRename = R.id.g_menu_rename_media;
    public static final int menuPrint = R.id.g_print_media;
    /**
     * Save comes from a part7b resource rather than the g_ names the other menu entries use.
     */
    public static final int menuSave = R.id.part7b_menu_save;
}

/*
 * Gathers integer view ids under fixed names as static constants. The first 127 fields are
 * hexadecimal literals, grouped by letter and suffix. The remaining fields take their value from
 * the app's generated R.id class, so they follow the resource table while the literals stay fixed.
 * A literal int field is a compile-time constant, so Java copies its value into each class that
 * reads it, and those classes must be recompiled after a literal here changes.
 */
package app.ids2;

/**
 * Abstract with no constructor and no methods, so it cannot be instantiated and only carries
 * constants; a subclass would inherit these fields unchanged.
 */
public abstract class ResourceIds {
    /**
     * The unsuffixed upper-case ids rise strictly from idUpperA at 0x7f090154 to idUpperZ at
     * 0x7f090185, but with gaps: idUpperC is 0x7f090156 and idUpperD is 0x7f090158. Letters
     * therefore do not map to consecutive values, and no id can be computed from its letter by
     * adding an offset.
     */
    public static final int idUpperA = 0x7f090154;
    /**
     * Each 0-suffixed upper-case id sits in a separate, higher band, from 0x7f09052f for idUpperA0
     * to 0x7f0907c6 for idUpperZ0. The suffix, not the letter, decides which band a name falls in.
     */
    public static final int idUpperA0 = 0x7f09052f;
    public static final int idUpperB = 0x7f090155;
    public static final int idUpperB0 = 0x7f090557;
    public static final int idUpperC = 0x7f090156;
    public static final int idUpperC0 = 0x7f090583;
    public static final int idUpperD = 0x7f090158;
    public static final int idUpperD0 = 0x7f090633;
    public static final int idUpperE = 0x7f090159;
    public static final int idUpperE0 = 0x7f09065a;
    public static final int idUpperF = 0x7f09015a;
    public static final int idUpperF0 = 0x7f090672;
    public static final int idUpperG = 0x7f09015b;
    public static final int idUpperG0 = 0x7f090675;
    public static final int idUpperH = 0x7f09015c;
    public static final int idUpperH0 = 0x7f090676;
    public static final int idUpperI = 0x7f09015e;
    public static final int idUpperI0 = 0x7f0906eb;
    public static final int idUpperJ = 0x7f090160;
    public static final int idUpperJ0 = 0x7f09076f;
    public static final int idUpperK = 0x7f090161;
    public static final int idUpperK0 = 0x7f090770;
    public static final int idUpperL = 0x7f090164;
    public static final int idUpperL0 = 0x7f090771;
    public static final int idUpperM = 0x7f090166;
    public static final int idUpperM0 = 0x7f090780;
    public static final int idUpperN = 0x7f090168;
    public static final int idUpperN0 = 0x7f090781;
    public static final int idUpperO = 0x7f090169;
    public static final int idUpperO0 = 0x7f090791;
    public static final int idUpperP = 0x7f09016c;
    public static final int idUpperP0 = 0x7f090795;
    public static final int idUpperQ = 0x7f090178;
    public static final int idUpperQ0 = 0x7f0907b2;
    public static final int idUpperR = 0x7f090179;
    public static final int idUpperR0 = 0x7f0907b3;
    public static final int idUpperS = 0x7f09017e;
    public static final int idUpperS0 = 0x7f0907b4;
    public static final int idUpperT = 0x7f09017f;
    public static final int idUpperT0 = 0x7f0907b6;
    public static final int idUpperU = 0x7f090180;
    public static final int idUpperU0 = 0x7f0907b7;
    public static final int idUpperV = 0x7f090181;
    public static final int idUpperV0 = 0x7f0907ba;
    public static final int idUpperW = 0x7f090182;
    public static final int idUpperW0 = 0x7f0907bb;
    public static final int idUpperX = 0x7f090183;
    public static final int idUpperX0 = 0x7f0907c2;
    public static final int idUpperY = 0x7f090184;
    public static final int idUpperY0 = 0x7f0907c3;
    public static final int idUpperZ = 0x7f090185;
    public static final int idUpperZ0 = 0x7f0907c6;
    /**
     * Lower-case letters A to W have three forms (unsuffixed, 0 and 1), while X, Y and Z have only
     * the first two, giving 75 lower-case fields against 52 upper-case ones. The unsuffixed
     * lower-case ids run from 0x7f090040 to 0x7f090151, below every upper-case id.
     */
    public static final int idLowerA = 0x7f090040;
    /**
     * The 0 forms start at 0x7f090186, one past idUpperZ, and end at 0x7f090521 for idLowerZ0,
     * just below idUpperA0 at 0x7f09052f.
     */
    public static final int idLowerA0 = 0x7f090186;
    /**
     * The 1 forms continue from 0x7f0907c7, one past idUpperZ0, up to 0x7f090958 for idLowerW1. In
     * value order the five bands are lower unsuffixed, upper unsuffixed, lower 0, upper 0, then
     * lower 1, and no band overlaps another, so all 127 literals are distinct. An added or edited
     * value should keep that, since two names holding the same number would compare equal.
     */
    public static final int idLowerA1 = 0x7f0907c7;
    public static final int idLowerB = 0x7f090041;
    public static final int idLowerB0 = 0x7f090187;
    public static final int idLowerB1 = 0x7f0907c8;
    public static final int idLowerC = 0x7f090061;
    public static final int idLowerC0 = 0x7f09018f;
    public static final int idLowerC1 = 0x7f0907c9;
    public static final int idLowerD = 0x7f090089;
    public static final int idLowerD0 = 0x7f090194;
    public static final int idLowerD1 = 0x7f0907cc;
    public static final int idLowerE = 0x7f09008b;
    public static final int idLowerE0 = 0x7f090195;
    public static final int idLowerE1 = 0x7f0907cf;
    public static final int idLowerF = 0x7f09008d;
    public static final int idLowerF0 = 0x7f0901b6;
    public static final int idLowerF1 = 0x7f0907d0;
    public static final int idLowerG = 0x7f09008e;
    public static final int idLowerG0 = 0x7f0901fb;
    public static final int idLowerG1 = 0x7f0907d1;
    public static final int idLowerH = 0x7f09008f;
    public static final int idLowerH0 = 0x7f0901fc;
    public static final int idLowerH1 = 0x7f0907d2;
    public static final int idLowerI = 0x7f090091;
    public static final int idLowerI0 = 0x7f0901fd;
    public static final int idLowerI1 = 0x7f0907d5;
    public static final int idLowerJ = 0x7f090092;
    public static final int idLowerJ0 = 0x7f0901ff;
    public static final int idLowerJ1 = 0x7f0907d6;
    public static final int idLowerK = 0x7f0900e7;
    public static final int idLowerK0 = 0x7f090200;
    public static final int idLowerK1 = 0x7f0907d9;
    public static final int idLowerL = 0x7f0900eb;
    public static final int idLowerL0 = 0x7f090201;
    public static final int idLowerL1 = 0x7f0908c3;
    public static final int idLowerM = 0x7f0900f0;
    public static final int idLowerM0 = 0x7f090203;
    public static final int idLowerM1 = 0x7f0908c9;
    public static final int idLowerN = 0x7f0900f1;
    public static final int idLowerN0 = 0x7f090205;
    public static final int idLowerN1 = 0x7f0908cb;
    public static final int idLowerO = 0x7f0900f3;
    public static final int idLowerO0 = 0x7f090206;
    public static final int idLowerO1 = 0x7f0908d3;
    public static final int idLowerP = 0x7f0900f7;
    public static final int idLowerP0 = 0x7f090207;
    public static final int idLowerP1 = 0x7f0908d5;
    public static final int idLowerQ = 0x7f090103;
    public static final int idLowerQ0 = 0x7f090209;
    public static final int idLowerQ1 = 0x7f090906;
    public static final int idLowerR = 0x7f090104;
    public static final int idLowerR0 = 0x7f09020c;
    public static final int idLowerR1 = 0x7f090929;
    public static final int idLowerS = 0x7f090116;
    public static final int idLowerS0 = 0x7f09020d;
    public static final int idLowerS1 = 0x7f09093d;
    public static final int idLowerT = 0x7f090121;
    public static final int idLowerT0 = 0x7f090210;
    public static final int idLowerT1 = 0x7f090946;
    public static final int idLowerU = 0x7f09014b;
    public static final int idLowerU0 = 0x7f090239;
    public static final int idLowerU1 = 0x7f090954;
    public static final int idLowerV = 0x7f09014c;
    public static final int idLowerV0 = 0x7f090489;
    public static final int idLowerV1 = 0x7f090956;
    public static final int idLowerW = 0x7f09014e;
    public static final int idLowerW0 = 0x7f0904f1;
    public static final int idLowerW1 = 0x7f090958;
    public static final int idLowerX = 0x7f09014f;
    public static final int idLowerX0 = 0x7f0904f2;
    /**
     * From here on the lower-case letters have no 1 form, so a name such as idLowerX1 does not
     * exist and a reference to it would not compile.
     */
    public static final int idLowerY = 0x7f090150;
    public static final int idLowerY0 = 0x7f0904f3;
    public static final int idLowerZ = 0x7f090151;
    public static final int idLowerZ0 = 0x7f090521;

    // The gallery home's views by the names its screens use.
    public static final int actionCopy = videoeditor.effect.videomaker.R.id.action_copy;
    /**
     * These fields hold no literals: each is initialized from R.id, so its value follows whatever
     * the resource build assigns to the matching id. The left-hand names keep their own spelling,
     * camelCase or snake_case, which need not match the resource's name.
     */
    public static final int actionMove = videoeditor.effect.videomaker.R.id.action_move;
    public static final int actionPrivate = videoeditor.effect.videomaker.R.id.action_private;
    public static final int albumPickerTitle = videoeditor.effect.videomaker.R.id.album_picker_title;
    public static final int albumRecyclerView = videoeditor.effect.videomaker.R.id.album_recycler_view;
    public static final int bottomSelectControlBar = videoeditor.effect.videomaker.R.id.bottom_select_control_bar;
    public static final int btn_search = videoeditor.effect.videomaker.R.id.btn_search;
    public static final int cgalleryNoPhotosLayout = videoeditor.effect.videomaker.R.id.cgallery_no_photos_layout;
    /**
     * The field name uses recycleBin, while the id it reads is cgallery_recycle_bin_hint, so
     * searching by one spelling will not find the other.
     */
    public static final int cgallery_recycleBin_hint = videoeditor.effect.videomaker.R.id.cgallery_recycle_bin_hint;
    public static final int container = videoeditor.effect.videomaker.R.id.container;
    public static final int createAlbumDialogTips = videoeditor.effect.videomaker.R.id.create_album_dialog_tips;
    public static final int fragmentContainer = videoeditor.effect.videomaker.R.id.fragment_container;
    /**
     * fragmentContainer and fragment_container both read R.id.fragment_container, so the two names
     * always hold one value; removing either leaves the other valid.
     */
    public static final int fragment_container = videoeditor.effect.videomaker.R.id.fragment_container;
    public static final int galleryBannerAd = videoeditor.effect.videomaker.R.id.gallery_banner_ad;
    /**
     * In the same way, galleryBannerAd and gallery_bannerAd both read R.id.gallery_banner_ad and
     * are always equal.
     */
    public static final int gallery_bannerAd = videoeditor.effect.videomaker.R.id.gallery_banner_ad;
    public static final int itemCount = videoeditor.effect.videomaker.R.id.item_count;
    public static final int itemCover = videoeditor.effect.videomaker.R.id.item_cover;
    public static final int itemTitle = videoeditor.effect.videomaker.R.id.item_title;
    public static final int iv_gift_cover = videoeditor.effect.videomaker.R.id.iv_gift_cover;
    public static final int iv_select = videoeditor.effect.videomaker.R.id.iv_select;
    public static final int locationList = videoeditor.effect.videomaker.R.id.location_list;
    public static final int locationMore = videoeditor.effect.videomaker.R.id.location_more;
    public static final int menu_gift_switch = videoeditor.effect.videomaker.R.id.menu_gift_switch;
    public static final int multiPickerBackBtn = videoeditor.effect.videomaker.R.id.multi_picker_back_btn;
    public static final int multiPickerOk = videoeditor.effect.videomaker.R.id.multi_picker_ok;
    public static final int multiPickerTips = videoeditor.effect.videomaker.R.id.multi_picker_tips;
    public static final int multiPickerTitle = videoeditor.effect.videomaker.R.id.multi_picker_title;
    public static final int pickerListContainer = videoeditor.effect.videomaker.R.id.picker_list_container;
    public static final int recycler_view = videoeditor.effect.videomaker.R.id.recycler_view;
    public static final int resultContainer = videoeditor.effect.videomaker.R.id.result_container;
    public static final int searchHasResultLayout = videoeditor.effect.videomaker.R.id.search_has_result_layout;
    public static final int selectTopBar = videoeditor.effect.videomaker.R.id.select_top_bar;
    public static final int suggestionList = videoeditor.effect.videomaker.R.id.suggestion_list;
    public static final int timeList = videoeditor.effect.videomaker.R.id.time_list;
    public static final int timeMore = videoeditor.effect.videomaker.R.id.time_more;
    public static final int toolbar = videoeditor.effect.videomaker.R.id.toolbar;
    public static final int tvResultCount = videoeditor.effect.videomaker.R.id.tv_result_count;
    public static final int tvTitleLocationLayout = videoeditor.effect.videomaker.R.id.tv_title_location_layout;
    public static final int tvTitleTimeLayout = videoeditor.effect.videomaker.R.id.tv_title_time_layout;
    public static final int tv_day_title = videoeditor.effect.videomaker.R.id.tv_day_title;
    public static final int tv_media_count = videoeditor.effect.videomaker.R.id.tv_media_count;
    public static final int viewAllButton = videoeditor.effect.videomaker.R.id.view_all_button;
    /**
     * The fields above are sorted by name up to viewAllButton. These three detail_add_label ids
     * follow outside that order, so a new field cannot be placed by name alone.
     */
    public static final int detail_add_label_input = videoeditor.effect.videomaker.R.id.detail_add_label_input;
    public static final int detail_add_label_cancel = videoeditor.effect.videomaker.R.id.detail_add_label_cancel;
    public static final int detail_add_label_confirm = videoeditor.effect.videomaker.R.id.detail_add_label_confirm;
}

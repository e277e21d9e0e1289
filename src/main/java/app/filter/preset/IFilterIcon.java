package app.filter.preset;

import videoeditor.effect.videomaker.R;

/** Names of the photo filter categories (FilterPresets). */
public final class IFilterIcon {
    public static final int CATEGORY_ART = R.string.filter_category_art;
    public static final int CATEGORY_BW = R.string.filter_category_bw;
    public static final int CATEGORY_FOOD = R.string.filter_category_food;
    public static final int CATEGORY_LANDSCAPE = R.string.filter_category_landscape;
    public static final int CATEGORY_LOMO = R.string.filter_category_lomo;
    public static final int CATEGORY_LUT3D = R.string.filter_category_lut3d;
    public static final int CATEGORY_MOVIE = R.string.filter_category_movie;
    public static final int CATEGORY_ORIGINAL = R.string.filter_category_original;
    public static final int CATEGORY_PORTRAIT = R.string.filter_category_portrait;
    public static final int CATEGORY_SKY = R.string.filter_category_sky;
    public static final int CATEGORY_TRAVEL = R.string.filter_category_travel;
    public static final int CATEGORY_VINTAGE = R.string.filter_category_vintage;

    private IFilterIcon() {
    }
}

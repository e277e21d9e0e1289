package app.editor;

/**
 * The crop panel's ratio rows with their icons, plain and selected.
 */
public enum AspectRatio {
    Free(app.R.drawable.crop_ratio_free, app.R.drawable.crop_ratio_free_selected),
    Origin(app.R.drawable.crop_ratio_origin, app.R.drawable.crop_ratio_origin_selected),
    OneToOne(app.R.drawable.crop_ratio_1_1, app.R.drawable.crop_ratio_1_1_selected),
    OneToTwo(app.R.drawable.crop_ratio_1_2, app.R.drawable.crop_ratio_1_2_selected),
    TwoToOne(app.R.drawable.crop_ratio_2_1, app.R.drawable.crop_ratio_2_1_selected),
    TwoToThree(app.R.drawable.crop_ratio_2_3, app.R.drawable.crop_ratio_2_3_selected),
    ThreeToTwo(app.R.drawable.crop_ratio_3_2, app.R.drawable.crop_ratio_3_2_selected),
    ThreeToFour(app.R.drawable.crop_ratio_3_4, app.R.drawable.crop_ratio_3_4_selected),
    FourToThree(app.R.drawable.crop_ratio_4_3, app.R.drawable.crop_ratio_4_3_selected),
    NineToSixteen(app.R.drawable.crop_ratio_9_16, app.R.drawable.crop_ratio_9_16_selected),
    SixteenToNine(app.R.drawable.crop_ratio_16_9, app.R.drawable.crop_ratio_16_9_selected);

    public final int resIconId;
    public final int resSelectIconId;

    AspectRatio(int resIconId, int resSelectIconId) {
        this.resIconId = resIconId;
        this.resSelectIconId = resSelectIconId;
    }
}

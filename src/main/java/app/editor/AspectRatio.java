/*
 * Lists the crop and collage ratios as width:height pairs, each with a plain and a selected icon.
 * Free and Origin carry 0:0 because neither has a fixed shape.
 */
package app.editor;

/**
 * The crop and collage panels' ratios with their icons, plain and selected.
 */
public enum AspectRatio {
    Free(0, 0, app.R.drawable.crop_ratio_free, app.R.drawable.crop_ratio_free_selected),
    /**
     * Origin has the same 0:0 as Free, so only the constant itself, not its width and height,
     * tells the two apart.
     */
    Origin(0, 0, app.R.drawable.crop_ratio_origin, app.R.drawable.crop_ratio_origin_selected),
    /**
     * Ratios come in both orientations: TwoToThree gives 2/3 ≈ 0.667 and ThreeToTwo gives 1.5 as
     * width over height.
     */
    OneToOne(1, 1, app.R.drawable.crop_ratio_1_1, app.R.drawable.crop_ratio_1_1_selected),
    OneToTwo(1, 2, app.R.drawable.crop_ratio_1_2, app.R.drawable.crop_ratio_1_2_selected),
    TwoToOne(2, 1, app.R.drawable.crop_ratio_2_1, app.R.drawable.crop_ratio_2_1_selected),
    TwoToThree(2, 3, app.R.drawable.crop_ratio_2_3, app.R.drawable.crop_ratio_2_3_selected),
    ThreeToTwo(3, 2, app.R.drawable.crop_ratio_3_2, app.R.drawable.crop_ratio_3_2_selected),
    ThreeToFour(3, 4, app.R.drawable.crop_ratio_3_4, app.R.drawable.crop_ratio_3_4_selected),
    FourToThree(4, 3, app.R.drawable.crop_ratio_4_3, app.R.drawable.crop_ratio_4_3_selected),
    NineToSixteen(9, 16, app.R.drawable.crop_ratio_9_16, app.R.drawable.crop_ratio_9_16_selected),
    SixteenToNine(16, 9, app.R.drawable.crop_ratio_16_9, app.R.drawable.crop_ratio_16_9_selected),
    FourToFive(4, 5, app.R.drawable.crop_ratio_4_5, app.R.drawable.crop_ratio_4_5_selected),
    FiveToFour(5, 4, app.R.drawable.crop_ratio_5_4, app.R.drawable.crop_ratio_5_4_selected);

    /** Width to height; 0 to 0 where the ratio is not fixed. */
    public final int width;
    /**
     * For Free and Origin, width/height is 0/0: integer division throws ArithmeticException, and
     * float division gives NaN.
     */
    public final int height;
    public final int resIconId;
    public final int resSelectIconId;

    AspectRatio(int width, int height, int resIconId, int resSelectIconId) {
        this.width = width;
        this.height = height;
        this.resIconId = resIconId;
        this.resSelectIconId = resSelectIconId;
    }

    /** The icon of the ratio in the collage layout panel. */
    public int getLayoutIconId() {
        // Returns the same plain icon the crop panel uses; there is no separate layout resource.
        return resIconId;
    }
}

package app;

/**
 * The animations that the code names, each read from R.
 */
public final class AnimRes {
    private AnimRes() {
    }

    public static final int activityExit = R.anim.anim_alpha_out;
    // PosterCoverFragment, SplicingCoverFragment: opening the shops
    public static final int slideIn = R.anim.anim_translate_in_from_bottom;
    public static final int slideOut = R.anim.anim_alpha_out;

    // FreeBackgroundFragment's shop: in and out
    public static final int animAlphaIn = R.anim.anim_alpha_in;
    public static final int animAlphaOut = R.anim.anim_alpha_out;
}

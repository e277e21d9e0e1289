package app;

/**
 * The animations that the code names, each read from R.
 */
public final class AnimRes {
    private AnimRes() {
    }

    // PosterCoverFragment, SplicingCoverFragment: opening the shops
    public static final int slideIn = R.anim.anim_translate_in_from_bottom;

    // FreeBackgroundFragment's shop: in and out; animAlphaOut is also the outgoing fade when
    // StorageActivity closes and when the cover fragments open their shops
    public static final int animAlphaIn = R.anim.anim_alpha_in;
    public static final int animAlphaOut = R.anim.anim_alpha_out;
}

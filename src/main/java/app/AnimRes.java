package app;

/**
 * The animations that the code names, each read from R.
 */
public final class AnimRes {
    private AnimRes() {
    }

    public static final int activityExit = R.anim.anim_alpha_out;
}

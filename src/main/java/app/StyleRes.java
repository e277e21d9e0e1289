package app;

/**
 * The styles that the code names, each read from R.
 */
public final class StyleRes {
    private StyleRes() {
    }

    // ColorPopup
    public static final int pickerAnim = R.style.pickerAnim;

    public static final int typeSwitchDialog = R.style.TypeSwitchDialogTheme;
}

package app;

/**
 * The themes that the code names, each read from R.
 */
public final class ThemeRes {
    private ThemeRes() {
    }

    /** The editor's dialogs */
    public static final int editorDialogTheme = R.style.EditorDialogTheme;
}

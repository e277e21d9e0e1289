package app.listener;

/**
 * A panel that handles the back key itself (the sticker pickers). The photo editor's sticker
 * layers keep the picker under this name, the dual-exposure stickers weakly.
 */
public interface OnBackPressedListener {
    void onBackPressed();
}

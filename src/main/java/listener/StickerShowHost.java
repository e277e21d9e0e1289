package listener;

/** The activity that shows a shop detail page; asked to close it. */
public interface StickerShowHost {
    void onCloseRequested();
}

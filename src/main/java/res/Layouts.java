package res;

/** The detail screens' layouts: the screen per host (media, file manager, camera), the page per type. */
public final class Layouts {
    public static final int media = R.layout.fragment_media_detail;
    public static final int fileManager = R.layout.fragment_media_detail;
    public static final int camera = R.layout.fragment_media_detail;
    public static final int image = R.layout.fragment_detail_item;
    public static final int video = R.layout.fragment_detail_item;
}

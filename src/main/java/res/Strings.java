package res;

/** The detail screens' texts. */
public final class Strings {
    public static final int detailTitle = R.string.detail_title;
}

package app.ids2;

import videoeditor.effect.videomaker.R;

/** The timeline's drawables. */
public final class Drawables {
    public static final int selectBackground = R.drawable.gallery_day_select;
}

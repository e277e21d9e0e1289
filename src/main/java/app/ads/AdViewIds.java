package app.ads;

import videoeditor.effect.videomaker.R;

/** The native ad's text views (ad_layout), by the names the gallery's ad cell uses. */
public final class AdViewIds {
    public static final int ID_HEADLINE = R.id.ad_headline;
    public static final int ID_BODY = R.id.ad_body;
    public static final int ID_CALL_TO_ACTION = R.id.ad_call_to_action;
}

/*
 * Interstitial contract keyed by int position: two boolean queries, a load reporting through a
 * DataListener, and a show returning a boolean.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.player2.ControlListener;
import app.player2.DataListener;

public interface InterstitialCallbacks extends Clearable {
    boolean canShow(int position);
    boolean isLoaded(int position);
    void loadInterstitial(Context context, int position, int count, DataListener listener);
    boolean showInterstitial(Activity activity, int position, String tag, ControlListener listener);
}

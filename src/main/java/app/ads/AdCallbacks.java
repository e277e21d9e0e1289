package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.player2.InterstitialAdListener;
import app.player2.TextListener;

/**
 * Ad operations keyed by an int position; implementations also release held state through clear.
 */
public interface AdCallbacks extends Clearable {
    boolean isReady(Context context, int position);
    boolean isAllowed(int position);
    boolean isEnabled(int position);
    boolean isVisible(int position);
    void loadAd(Context context, int position, int count, InterstitialAdListener listener);
    void showAd(Activity activity, int position, ViewGroup container, TextListener listener);
}

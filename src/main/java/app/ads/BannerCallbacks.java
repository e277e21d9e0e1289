/*
 * Banner contract. loadBanner takes a position, count, container, layout type, dp size, display
 * mode and listener; showBanner takes a position and a container.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import app.player2.ReadyListener;

public interface BannerCallbacks extends Clearable {
    void loadBanner(Context context, int position, int count, ViewGroup container, String layoutType, int widthDp, int heightDp, int displayMode, ReadyListener listener);
    void showBanner(int position, ViewGroup container);
}

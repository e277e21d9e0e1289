/*
 * Native ad contract keyed by position. loadNativeAd takes a container, layout, display mode and
 * corner radius; loadNativeItem takes a slot index and attempt; both report AdContent through a
 * PlayerListener.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.AdContent;
import app.player2.PlayerListener;

public interface NativeCallbacks extends Clearable {
    void bindNativeContainer(int position, ViewGroup container);
    boolean bindNativeView(int position, AdContent content, View view);
    void loadNativeAd(Context context, int position, int count, ViewGroup container, String layoutName, int displayMode, int cornerRadius, PlayerListener<AdContent> callback);
    void loadNativeItem(Context context, int position, int slotIndex, int attempt, String layoutName, int cornerRadius, PlayerListener<AdContent> callback);
}

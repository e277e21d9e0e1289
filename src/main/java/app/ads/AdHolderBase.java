/*
 * Keeps video ad rules in a SparseArray keyed by int. Subclasses fill it in registerRule, and
 * clear clears each rule but keeps its entry.
 */
package app.ads;

import android.util.SparseArray;

import com.fenvaro.promotion.ads.rule.VideoAdsRule;

public abstract class AdHolderBase implements Clearable {
    public final SparseArray<VideoAdsRule> holders = new SparseArray<>();

    public abstract void registerRule();

    @Override
    public void clear() {
        final int len = holders.size();
        for (int i = 0; i < len; i++) {
            holders.valueAt(i).clear();
        }
    }

    public final SparseArray<VideoAdsRule> getHolders() {
        return holders;
    }
}

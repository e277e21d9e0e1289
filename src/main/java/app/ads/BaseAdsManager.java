/*
 * Routes each ad call to the BannerAdRule stored at the given position in rules, which subclasses
 * fill. Each yes/no query maps to one rule method: isReady to isAvailable, isAllowed to isLoading,
 * isEnabled to isReady, and isVisible to isExpired. clear is passed on to every stored rule.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fenvaro.promotion.ads.rule.BannerAdRule;

import app.player2.InterstitialAdListener;
import app.player2.TextListener;

/**
 * Full-screen ad rules keyed by position; each call goes to the rule at that position, and a
 * position with no rule answers false or does nothing.
 */
public abstract class BaseAdsManager implements AdCallbacks {
    /**
     * SparseArray keys rules by int position. get returns null for a position with no rule, which
     * every lookup checks first.
     */
    protected final SparseArray<BannerAdRule> rules = new SparseArray<>();

    @Override
    public boolean isReady(Context context, int position) {
        BannerAdRule rule = rules.get(position);
        return rule != null && rule.isAvailable(context);
    }

    @Override
    public boolean isAllowed(int position) {
        BannerAdRule rule = rules.get(position);
        return rule != null && rule.isLoading();
    }

    @Override
    public boolean isEnabled(int position) {
        BannerAdRule rule = rules.get(position);
        return rule != null && rule.isReady();
    }

    @Override
    public boolean isVisible(int position) {
        BannerAdRule rule = rules.get(position);
        return rule != null && rule.isExpired();
    }

    @Override
    public void loadAd(Context context, int position, int count, InterstitialAdListener listener) {
        BannerAdRule rule = rules.get(position);
        if (rule != null) {
            rule.load(context, count, listener);
        }
    }

    @Override
    public void showAd(Activity activity, int position, ViewGroup container, TextListener listener) {
        BannerAdRule rule = rules.get(position);
        if (rule != null) {
            rule.show(activity, container, listener);
        }
    }

    @Override
    public void clear() {
        // Walks by index with valueAt, which covers each stored rule whatever its key.
        for (int i = 0; i < rules.size(); i++) {
            rules.valueAt(i).clear();
        }
    }
}

/*
 * Routes interstitial calls to the InterstitialAdRule stored under the given position in a map
 * that subclasses fill, through registerRules and the rules() accessor. A missing rule makes the
 * queries and showInterstitial answer false, and makes loads do nothing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.fenvaro.promotion.ads.rule.InterstitialAdRule;

import java.util.HashMap;
import java.util.Map;

import app.player2.ControlListener;
import app.player2.DataListener;

/**
 * Interstitial rules keyed by id; each call goes to the rule with that id.
 */
public abstract class RuleSet implements InterstitialCallbacks {
    private final Map<Integer, InterstitialAdRule> rules = new HashMap<>();

    public abstract void registerRules();

    /**
     * Returns the live map, not a copy, so rules put into it are the ones every call looks up.
     */
    public final Map<Integer, InterstitialAdRule> rules() {
        return rules;
    }

    @Override
    public boolean canShow(int position) {
        // Only checks that a rule is registered, not that its ad is loaded; isLoaded answers that.
        return rules.containsKey(position);
    }

    @Override
    public boolean isLoaded(int position) {
        InterstitialAdRule rule = rules.get(position);
        return rule != null && rule.isLoaded();
    }

    @Override
    public void loadInterstitial(Context context, int position, int count, DataListener listener) {
        InterstitialAdRule rule = rules.get(position);
        if (rule != null) {
            rule.load(context, count, listener);
        }
    }

    @Override
    public boolean showInterstitial(Activity activity, int position, String tag, ControlListener listener) {
        InterstitialAdRule rule = rules.get(position);
        // False when no rule exists; otherwise it returns whatever the rule's show returns.
        return rule != null && rule.show(activity, tag, listener);
    }

    @Override
    public void clear() {
        for (InterstitialAdRule rule : rules.values()) {
            rule.clear();
        }
    }
}

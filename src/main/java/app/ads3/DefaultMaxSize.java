/*
 * Supplies a fixed maximum size of 400 for the video ad rule.
 */
package app.ads3;

public final class DefaultMaxSize extends VideoAdsRule {

    @Override
    public int getMaxSize() {
        return 400;
    }
}

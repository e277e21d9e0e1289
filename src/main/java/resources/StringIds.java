/*
 * Holds twelve adjustment names, sharpen through grain, each constant read from the string
 * resource of the same name.
 */
package resources;

import videoeditor.effect.videomaker.R;

/** Names of the adjustments in the tune panel (FilterTypes). */
public final class StringIds {
    /**
     * These are separate resources from the picker's labels (sharpenLabel and so on), so the two
     * sets are read independently.
     */
    public static final int sharpenName = R.string.sharpenName;
    public static final int contrastName = R.string.contrastName;
    public static final int vividnessName = R.string.vividnessName;
    public static final int brightnessName = R.string.brightnessName;
    public static final int saturationName = R.string.saturationName;
    public static final int shadowsName = R.string.shadowsName;
    public static final int exposureName = R.string.exposureName;
    public static final int hueName = R.string.hueName;
    public static final int temperatureName = R.string.temperatureName;
    public static final int blackWhiteName = R.string.blackWhiteName;
    public static final int blurName = R.string.blurName;
    public static final int grainName = R.string.grainName;

    private StringIds() {
    }
}

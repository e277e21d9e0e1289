/*
 * Holds twelve adjustments, each with a label string and an icon drawable whose resource names
 * match the constants' names. The labels and the icons both run in the same order: sharpen,
 * contrast, vividness, brightness, saturation, shadows, exposure, hue, temperature, black and
 * white, blur and grain.
 */
package resources;

import videoeditor.effect.videomaker.R;

/** Labels and icons of the adjustment picker (FilterTypes). */
public final class ResourceIds {
    /**
     * Labels, one per adjustment.
     */
    public static final int sharpenLabel = R.string.sharpenLabel;
    public static final int contrastLabel = R.string.contrastLabel;
    public static final int vividnessLabel = R.string.vividnessLabel;
    public static final int brightnessLabel = R.string.brightnessLabel;
    public static final int saturationLabel = R.string.saturationLabel;
    public static final int shadowsLabel = R.string.shadowsLabel;
    public static final int exposureLabel = R.string.exposureLabel;
    public static final int hueLabel = R.string.hueLabel;
    public static final int temperatureLabel = R.string.temperatureLabel;
    public static final int blackWhiteLabel = R.string.blackWhiteLabel;
    public static final int blurLabel = R.string.blurLabel;
    public static final int grainLabel = R.string.grainLabel;
    /**
     * Icons, in the same order as the labels above; a new adjustment needs an entry in both lists.
     */
    public static final int sharpenIcon = R.drawable.sharpenIcon;
    public static final int contrastIcon = R.drawable.contrastIcon;
    public static final int vividnessIcon = R.drawable.vividnessIcon;
    public static final int brightnessIcon = R.drawable.brightnessIcon;
    public static final int saturationIcon = R.drawable.saturationIcon;
    public static final int shadowsIcon = R.drawable.shadowsIcon;
    public static final int exposureIcon = R.drawable.exposureIcon;
    public static final int hueIcon = R.drawable.hueIcon;
    public static final int temperatureIcon = R.drawable.temperatureIcon;
    public static final int blackWhiteIcon = R.drawable.blackWhiteIcon;
    public static final int blurIcon = R.drawable.blurIcon;
    public static final int grainIcon = R.drawable.grainIcon;

    /**
     * Only holds constants, so it cannot be instantiated.
     */
    private ResourceIds() {
    }
}

/*
 * Gives each effect letter from H through V its own drawable id field, so the effect tables name
 * icons one by one. All fifteen fields hold the same ve_effect_icon id, so code comparing these
 * ids cannot tell the effects apart. Giving one effect different art means changing only its own
 * line.
 */
package com.fenvaro.video.editor.ui;

/**
 * The effect icons that TransitionConfig's effect tables name; the art is missing, so all show one
 * placeholder.
 */
public abstract class EffectResourceIds {
    public static final int effectResourceH = R.drawable.ve_effect_icon;
    public static final int effectResourceI = R.drawable.ve_effect_icon;
    public static final int effectResourceJ = R.drawable.ve_effect_icon;
    public static final int effectResourceK = R.drawable.ve_effect_icon;
    public static final int effectResourceL = R.drawable.ve_effect_icon;
    public static final int effectResourceM = R.drawable.ve_effect_icon;
    public static final int effectResourceN = R.drawable.ve_effect_icon;
    public static final int effectResourceO = R.drawable.ve_effect_icon;
    public static final int effectResourceP = R.drawable.ve_effect_icon;
    public static final int effectResourceQ = R.drawable.ve_effect_icon;
    public static final int effectResourceR = R.drawable.ve_effect_icon;
    public static final int effectResourceS = R.drawable.ve_effect_icon;
    public static final int effectResourceT = R.drawable.ve_effect_icon;
    public static final int effectResourceU = R.drawable.ve_effect_icon;
    public static final int effectResourceV = R.drawable.ve_effect_icon;
}

/*
 * Translates integer type codes into the editor library's effect and background enums through one
 * shared instance. Each method is a single switch lookup that returns null for any code it does
 * not list, so every caller must handle a null result.
 */
package com.fenvaro.video.editor.ui.editor;

import com.fenvaro.media.matrix.editor_v2.data.BGType;
import com.fenvaro.media.matrix.editor_v2.data.EffectType;

public final class EditorTypeMapper {
    /**
     * The class keeps no fields, so this one instance can be shared by all callers.
     */
    public static final EditorTypeMapper INSTANCE = new EditorTypeMapper();

    /**
     * Only 22 codes are mapped: 2, 4, 5, 17 to 19, 23, 24 and 26 to 39. Code 25 is absent, so it
     * yields null just like 3 or 40.
     */
    public final EffectType toEffectType(int type) {
        EffectType effectType;
        switch (type) {
            case 2:
                effectType = EffectType.EFFECT_SOUL;
                break;
            case 4:
                effectType = EffectType.EFFECT_MIRROR;
                break;
            case 5:
                effectType = EffectType.EFFECT_SPLIT_V_2;
                break;
            case 17:
                effectType = EffectType.EFFECT_GLITCH;
                break;
            case 18:
                effectType = EffectType.EFFECT_VERTIGO;
                break;
            case 19:
                effectType = EffectType.EFFECT_SHINE_WHITE;
                break;
            case 24:
                effectType = EffectType.EFFECT_BLACK_WHITE_THREE_GRID;
                break;
            // Case order does not affect matching, so 23 still resolves by value although it is
            // written after 24.
            case 23:
                effectType = EffectType.EFFECT_BAD_TV;
                break;
            case 26:
                effectType = EffectType.EFFECT_HORIZONTAL_LINE;
                break;
            case 27:
                effectType = EffectType.EFFECT_NOISE_TV;
                break;
            case 28:
                effectType = EffectType.EFFECT_RGB_SHAKE;
                break;
            case 29:
                effectType = EffectType.EFFECT_GLITCH_LINE_BLOCK;
                break;
            case 30:
                effectType = EffectType.EFFECT_GLITCH_LINE;
                break;
            case 31:
                effectType = EffectType.EFFECT_SKETCH;
                break;
            case 32:
                effectType = EffectType.EFFECT_SKETCH_GRID;
                break;
            case 33:
                effectType = EffectType.EFFECT_STRIPE;
                break;
            case 34:
                effectType = EffectType.EFFECT_OLD_PHOTO;
                break;
            case 35:
                effectType = EffectType.EFFECT_GRID_2;
                break;
            case 36:
                effectType = EffectType.EFFECT_GRID_3;
                break;
            case 37:
                effectType = EffectType.EFFECT_GRID_4;
                break;
            case 38:
                effectType = EffectType.EFFECT_GRID_6;
                break;
            case 39:
                effectType = EffectType.EFFECT_GRID_9;
                break;
            // Unlisted codes, negatives included, return null rather than throwing.
            default:
                effectType = null;
        }
        return effectType;
    }

    /**
     * Accepts codes 0 to 6; anything else, such as -1 or 7, returns null.
     */
    public final BGType toBgType(int type) {
        BGType bgType;
        switch (type) {
            case 0:
                bgType = BGType.NONE;
                break;
            case 1:
                bgType = BGType.CUSTOM_IMAGE;
                break;
            case 2:
                bgType = BGType.DEFAULT_GAUSS;
                break;
            case 3:
                bgType = BGType.PURE_COLOR;
                break;
            case 4:
                bgType = BGType.GRADIENT;
                break;
            // Codes 1 and 5 both yield CUSTOM_IMAGE, so the original code cannot be recovered from
            // the result.
            case 5:
                bgType = BGType.CUSTOM_IMAGE;
                break;
            case 6:
                bgType = BGType.RAW;
                break;
            default:
                bgType = null;
        }
        return bgType;
    }
}

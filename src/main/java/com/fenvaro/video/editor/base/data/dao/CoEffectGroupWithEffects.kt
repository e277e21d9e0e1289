/*
 * Pairs an effect group with its effects and compares or hashes both fields together; either
 * lateinit field being unset makes equals or hashCode throw.
 */
package com.fenvaro.video.editor.base.data.dao

import java.util.Objects

class CoEffectGroupWithEffects {
    lateinit var coEffectGroup: CoEffectGroup

    lateinit var coEffects: List<CoEffect>

    override fun hashCode(): Int {
        return Objects.hash(coEffectGroup, coEffects)
    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) {
            true
        } else {
            other is CoEffectGroupWithEffects && coEffectGroup == (other).coEffectGroup && coEffects == (other).coEffects
        }
    }
}

/*
 * Three integer codes for template kinds, held as companion constants.
 */
package com.fenvaro.media.matrix.editor_v2.data

class TemplateType  {
    companion object{
        const val FIX_SECTION = 0
        const val MULTI_SECTION = 1
        const val ANY_SECTION = 2
    }
}

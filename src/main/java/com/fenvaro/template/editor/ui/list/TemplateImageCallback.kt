package com.fenvaro.template.editor.ui.list

import com.fenvaro.media.matrix.editor_v2.data.TemplateImage

/** Told the section that an operation took out, once the engine has removed it. */
interface TemplateImageCallback {
    fun onResult(templateImage: TemplateImage)
}

package com.fenvaro.template.editor.data

/** A font that a template text uses: where it is served, and where a downloaded copy lies. */
data class FontData(
    val family: String,
    val style: String
) {
    var url: String? = null
    var localPath: String? = null
}

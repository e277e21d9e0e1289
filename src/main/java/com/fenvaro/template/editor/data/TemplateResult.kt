/*
 * Pairs an output file path with its MIME type string.
 */
package com.fenvaro.template.editor.data

data class TemplateResult(
    val path: String,
    val mimeType: String
)

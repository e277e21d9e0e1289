/*
 * Resolves where template fonts are downloaded from and where they are kept on the device.
 * getFontModelPath gives a path under the app's external files directory, but only when a template
 * has exactly one font model. getFontData maps a font family and style to a download URL and, when
 * the fonts directory is available, a local path. A few families use fixed file names, and any
 * other pair uses a family-style name that is checked on disk.
 */
package app.template

import android.content.Context
import android.text.TextUtils
import com.fenvaro.template.editor.data.FontData
import com.fenvaro.template.editor.data.TemplateModel
import java.io.File

object FontDataProvider {

    /**
     * Returns null when external storage is unavailable, when the model list is null, or when it
     * holds zero or several entries; the font's url is appended as a path relative to the
     * directory root.
     */
    fun getFontModelPath(context: Context, templateModel: TemplateModel): String? {
        val externalFilesDir = context.getExternalFilesDir(null)
        val fontModels = templateModel.fontModels
        if (externalFilesDir != null && fontModels != null && fontModels.size == 1) {
            val fontModel = fontModels[0]
            return externalFilesDir.absolutePath + "/" + fontModel.url
        }
        return null
    }

    fun getFontData(context: Context, fontFamily: String, fontStyle: String): FontData {
        val fontData = FontData(fontFamily, fontStyle)
        // This can be null when external storage is unavailable; each branch then fills only url
        // and leaves localPath unset.
        val externalFilesDir = context.getExternalFilesDir("fonts")
        when {
            TextUtils.equals("Montserrat", fontFamily) && TextUtils.equals("ExtraLight Italic", fontStyle) -> {
                fontData.url = "https://media.example/TemplateEditor/fonts/MontserratExtralightItalic-eZw6x.ttf"
                if (externalFilesDir != null) {
                    fontData.localPath = externalFilesDir.absolutePath + "/MontserratExtralightItalic-eZw6x.ttf"
                }
            }
            TextUtils.equals("ZCOOL Addict Italic 01", fontFamily) && TextUtils.equals("Italic", fontStyle) -> {
                fontData.url = "https://media.example/TemplateEditor/fonts/ZCOOL Addict Italic 01.ttf"
                if (externalFilesDir != null) {
                    fontData.localPath = externalFilesDir.absolutePath + "/ZCOOL Addict Italic 01.ttf"
                }
            }
            TextUtils.equals("Geometr415 Blk BT", fontFamily) && TextUtils.equals("Black", fontStyle) -> {
                fontData.url = "https://media.example/TemplateEditor/fonts/tt0524m.ttf"
                if (externalFilesDir != null) {
                    fontData.localPath = externalFilesDir.absolutePath + "/tt0524m.ttf"
                }
            }
            TextUtils.equals("Josefin Sans", fontFamily) && TextUtils.equals("Regular", fontStyle) -> {
                fontData.url = "https://media.example/TemplateEditor/fonts/JosefinSansRegular-x3LYV.ttf"
                if (externalFilesDir != null) {
                    fontData.localPath = externalFilesDir.absolutePath + "/JosefinSansRegular-x3LYV.ttf"
                }
            }
            // D-DIN matches for any style, so every D-DIN request maps to the same bold file.
            TextUtils.equals("D-DIN", fontFamily) -> {
                fontData.url = "https://media.example/TemplateEditor/fonts/D-DINExp-Bold.ttf"
                if (externalFilesDir != null) {
                    fontData.localPath = externalFilesDir.absolutePath + "/D-DINExp-Bold.ttf"
                }
            }
            else -> {
                // Example: family "Lato" and style "Bold" give the name "Lato-Bold"; the URL
                // always names .ttf, even when only an .otf is stored locally.
                fontData.url = "https://media.example/TemplateEditor/fonts/$fontFamily-$fontStyle.ttf"
                if (externalFilesDir != null) {
                    val localPathTtf = externalFilesDir.absolutePath + "/" + fontFamily + "-" + fontStyle + ".ttf"
                    val localPathOtf = externalFilesDir.absolutePath + "/" + fontFamily + "-" + fontStyle + ".otf"
                    val ttfExists = File(localPathTtf).exists()
                    val otfExists = File(localPathOtf).exists()
                    // Prefer a downloaded .ttf, fall back to an .otf
                    when {
                        // When neither file exists, no branch runs and localPath keeps the value
                        // FontData gave it.
                        ttfExists -> fontData.localPath = localPathTtf
                        otfExists -> fontData.localPath = localPathOtf
                    }
                }
            }
        }
        return fontData
    }
}

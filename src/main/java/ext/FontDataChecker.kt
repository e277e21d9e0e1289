package ext

import com.fenvaro.template.editor.data.FontData
import java.io.File

object FontDataChecker {
    /** True when the font has been downloaded to its local path. */
    @JvmStatic
    fun isAvailable(fontData: FontData): Boolean = fontData.localPath?.let { File(it).isFile } ?: false
}

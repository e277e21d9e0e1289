package app.output

import app.template.TemplateOutputFiles
import java.io.File

object OutputHelper {
    /** Makes sure the export folder is there before a file is written into it. */
    @JvmStatic
    fun prepare() {
        File(TemplateOutputFiles.OUTPUT_DIR).mkdirs()
    }
}

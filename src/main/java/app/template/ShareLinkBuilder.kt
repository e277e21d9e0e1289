/*
 * Builds a share link whose query carries the template's section label, title, video and poster
 * addresses, id and the given package name.
 */
package app.template

import android.net.Uri
import com.fenvaro.template.editor.data.TemplateModel

object ShareLinkBuilder {

    fun buildShareUrl(templateModel: TemplateModel, pkg: String): String {
        // Type 1 gives a range such as "2-5 sections", type 2 gives "Any sections", and other
        // types give "5 sections".
        val sectionCount: String = when (templateModel.templateType) {
            1 -> templateModel.minSection.toString() + "-" + templateModel.replaceCount + " sections"
            2 -> "Any sections"
            else -> templateModel.replaceCount.toString() + " sections"
        }
        return ("https://share.example/appshare?section=" + Uri.encode(sectionCount)
                + "&title=" + Uri.encode(templateModel.title)
                + "&video=" + "https://media.example/TemplateEditor/" + templateModel.videoUrl
                + "&poster=" + "https://media.example/TemplateEditor/" + templateModel.coverUrl
                + "&template_id=" + templateModel.id
                + "&package=" + pkg)
    }
}

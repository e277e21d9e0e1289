/*
 * Turns a click action collected by ItemsCollector into navigation for TemplateDetailActivity,
 * using only the extras of the intent that started that activity.
 */
package com.fenvaro.template.editor.ui.detail

import com.fenvaro.template.editor.ui.list.ClickAction
import kotlinx.coroutines.flow.FlowCollector
import res.R
import util.showFragment

/**
 * Handles a [ClickAction]: on [ClickAction.ShowDetail] it reads the launch
 * intent's extras and either loads the requested template by id when
 * [isFromId] is true, or opens [TemplateDetailFragment].
 */
internal class ResultCollector(
    private val activity: TemplateDetailActivity,
    private val isFromId: Boolean,
) : FlowCollector<ClickAction> {

    override suspend fun emit(value: ClickAction) {
        // Any other ClickAction subtype is ignored.
        if (value is ClickAction.ShowDetail) {
            // Missing extras fall back to false, 0 and -1; launchById writes none of these keys,
            // so an id launch reads only defaults here, which the id branch never uses.
            val isFavorite = activity.intent.getBooleanExtra("is_favorite", false)
            val isHot = activity.intent.getBooleanExtra("is_hot", false)
            val isLatest = activity.intent.getBooleanExtra("is_latest", false)
            val position = activity.intent.getIntExtra("position", 0)
            val groupId = activity.intent.getLongExtra("group_id", -1)

            if (isFromId) {
                val templateId = activity.intent.getLongExtra("template_id", -1L)
                // A missing template_id reads as -1, in which case nothing is loaded and no
                // fragment is shown either.
                if (templateId != -1L) {
                    activity.viewModel.loadTemplateById(templateId)
                }
            } else {
                // These arguments carry the position and flags that TemplateDetailActivity.launch
                // put into the intent.
                activity.showFragment(
                    TemplateDetailFragment.newInstance(
                        pos = position,
                        isFavorite = isFavorite,
                        isHot = isHot,
                        isLatest = isLatest,
                        groupId = groupId
                    ), R.id.template_detail_container, "javaClass", false
                )
            }
        }
    }
}

package com.fenvaro.template.editor.ui.detail

import com.fenvaro.template.editor.ui.list.ScrollPosition
import kotlinx.coroutines.flow.FlowCollector
import res.R
import util.showFragment

/**
 * Reacts to a [ScrollPosition] emission by opening the detail fragment at its
 * position and group. Skips emissions where any of its three values is still
 * the -1 "not yet set" sentinel.
 */
internal class SelectionCollector(
    private val activity: TemplateDetailActivity,
) : FlowCollector<ScrollPosition> {

    override suspend fun emit(value: ScrollPosition) {
        // A -1 in any of the three fields means the position is not set yet, and such emissions
        // open nothing.
        if (value.groupIndex != -1 && value.groupId != -1L && value.position != -1) {
            // The favorite, hot and latest flags are always false here, because a ScrollPosition
            // carries none of them.
            activity.showFragment(
                TemplateDetailFragment.newInstance(
                    pos = value.position,
                    isFavorite = false,
                    isHot = false,
                    isLatest = false,
                    groupId = value.groupId
                ),
                R.id.template_detail_container,
                "javaClass",
                false
            )
        }
    }
}

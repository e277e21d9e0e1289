package videoeditor.effect.videomaker.repository

import videoeditor.effect.videomaker.vo.PopularCategory

class PopularCategoryComparator: Comparator<PopularCategory> {
    /**
     * Orders ascending by categoryType, so templates come before effects and stickers.
     */
    override fun compare(p0: PopularCategory, p1: PopularCategory): Int {
        return compareValues(p0.categoryType,p1.categoryType)
    }
}

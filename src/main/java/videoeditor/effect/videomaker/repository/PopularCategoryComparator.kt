/*
 * Orders PopularCategory items by ascending categoryType, used to sort the home screen's popular
 * categories.
 */
package videoeditor.effect.videomaker.repository

import videoeditor.effect.videomaker.vo.PopularCategory

class PopularCategoryComparator: Comparator<PopularCategory> {
    override fun compare(first: PopularCategory, second: PopularCategory): Int {
        return compareValues(first.categoryType,second.categoryType)
    }
}

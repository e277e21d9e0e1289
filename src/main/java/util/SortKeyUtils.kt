package util

import java.text.Collator

/** Sort keys that order names the way the user's language does. */
object SortKeyUtils {
    private val collator = Collator.getInstance()

    @JvmStatic
    fun toSortKey(name: String?): Comparable<*>? = name?.let { collator.getCollationKey(it) }
}

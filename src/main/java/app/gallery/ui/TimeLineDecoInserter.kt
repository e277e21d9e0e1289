/*
 * Returns a copy of a media list with CounterItem decos spread through it. insertTimeLineDecos
 * picks candidate positions, and findGroupBoundary moves each one to the start of a grid row
 * inside its timeline group.
 */
package app.gallery.ui

import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.TimeLineGroupItem
import gallery.model.CounterItem

object TimeLineDecoInserter {

    fun insertTimeLineDecos(mediaList: List<BaseItem>, screenWidth: Int, columnCount: Int): List<BaseItem> {
        val localList: MutableList<BaseItem> = ArrayList(mediaList)
        val listSize: Int = localList.size
        if (screenWidth == 0) return localList
        // A list shorter than screenWidth gets a single CounterItem appended at its end, with no
        // count or key set.
        if (listSize < screenWidth) {
            localList.add(CounterItem())
            return localList
        }

        // Candidates start at half of screenWidth and repeat every 1.5 times it, below the
        // original size; with screenWidth 20 and 100 items they are 10, 40 and 70.
        val step: Int = screenWidth
        val progressRange: IntProgression =
            ((step / 2f).toInt() until listSize) step (step * 1.5f).toInt()

        val start: Int = progressRange.first
        val end: Int = progressRange.last
        val stride: Int = progressRange.step

        if (!((stride > 0 && start <= end) || ((stride < 0) && (end <= start)))) return localList

        // At most 10 deco items are inserted
        var inserted = 0
        var currentPos: Int = start

        while (true) {
            if (currentPos != 0) {
                if (inserted >= 10) break
                inserted++

                val insertIdx: Int = findGroupBoundary(localList, columnCount, currentPos)

                // Positions index the growing list, while insertIdx is bounded by the original
                // size; the new item records its own index and the key of the item at currentPos
                // before the insertion.
                if (insertIdx in 0 until listSize) {
                    val counter = CounterItem()
                    counter.setCount(insertIdx)
                    counter.timeLineKey = localList[currentPos].timeLineKey
                    localList.add(insertIdx, counter)
                }
            }

            if (currentPos == end) break
            currentPos += stride
        }

        return localList
    }

    /**
     * Finds the index at which a deco item can be inserted for [targetStart],
     * aligned to the row layout of the group that contains it.
     */
    fun findGroupBoundary(
        items: List<BaseItem>,
        columnCount: Int,
        targetStart: Int
    ): Int {
        val totalSize: Int = items.size
        var groupStart = -1
        var groupEnd = -1

        for (i in targetStart downTo 0) {
            val item = items[i]
            if (item is TimeLineGroupItem || item is CounterItem) {
                groupStart = i
                break
            }
        }

        for (j in targetStart until totalSize) {
            val item = items[j]
            if (item is TimeLineGroupItem || item is CounterItem) {
                groupEnd = j
                break
            }
        }

        if (groupEnd == -1) groupEnd = totalSize - 1
        // If the next header sits right after the target, or fewer than columnCount items remain
        // before groupEnd, the deco goes at groupEnd.
        if (groupEnd == targetStart + 1) return groupEnd

        val itemsFromStart: Int = groupEnd - targetStart
        if (itemsFromStart < columnCount) return groupEnd

        // Move to the start of the next row inside the group
        val perRow: Int = columnCount
        // With a header at 0, target 10 and 4 columns, the rows run 1–4, 5–8 and 9–12, so offset 2
        // gives aligned 12 and index 13 opens the next row.
        val offsetInRow = (targetStart - groupStart) % perRow
        val aligned: Int = targetStart + perRow - offsetInRow
        return aligned + 1
    }

}

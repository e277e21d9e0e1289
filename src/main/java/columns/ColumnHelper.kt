package columns

import android.content.res.Resources

/**
 * Column counts of the media grids: 1 to 8 in portrait, twice that in landscape; the cell size
 * (the "spacing" the grids pass around) is the screen width over the count.
 */
object ColumnHelper {
    private const val MAX_PORTRAIT = 8

    fun toLandscapeColumn(column: Int): Int = column * 2

    fun toPortraitColumn(column: Int): Int = (column / 2).coerceAtLeast(1)

    fun isValidColumn(column: Int, orientation: Int): Boolean =
        column in 1..(if (orientation == 1) toLandscapeColumn(MAX_PORTRAIT) else MAX_PORTRAIT)

    /** Pinch out: one more column (two on wide screens). */
    fun nextColumnCount(column: Int, wideScreen: Boolean): Int = column + if (wideScreen) 2 else 1

    fun previousColumnCount(column: Int, wideScreen: Boolean): Int = column - if (wideScreen) 2 else 1

    fun getSpacing(column: Int, @Suppress("UNUSED_PARAMETER") orientation: Int): Int =
        Resources.getSystem().displayMetrics.widthPixels / column.coerceAtLeast(1)

    fun getItemSize(spacing: Int, @Suppress("UNUSED_PARAMETER") orientation: Int): Int = spacing
}

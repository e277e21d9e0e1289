/*
 * Extends ChildMediaAdapter with two extra row kinds: group title rows for TimeLineGroupItem and a
 * header row for RangeItem. Every other item falls through to the parent's view type, holder
 * creation and binding. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on
 * view types 1 and 2. A group title can check or uncheck the items that follow it through
 * CheckDayListener. The header forwards search taps to the optional HeaderListener.
 */
package timeline

import albums.ChildMediaAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.AsyncListDiffer
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.TimeLineGroupItem
import app.listener.HolderListener
import app.gallery.listener.CheckDayListener
import app.gallery.listener.HeaderListener
import gallery.model.RangeItem
import app.ids2.Drawables
import app.ids2.LayoutRes
import app.ids2.ResourceIds
import app.ids2.StringRes

open class TimelineAdapter(
	private val layoutInflater: LayoutInflater,
	private val mCheckDayListener: CheckDayListener,
	differListener: AsyncListDiffer.ListListener<BaseItem>,
	private val holderListener: HolderListener,
	private val headerListener: HeaderListener?
) : ChildMediaAdapter(layoutInflater, differListener, holderListener) {

	/**
	 * These view types share one number space with the parent's, so the parent must not return 1
	 * or 2 for its own items.
	 */
	override fun getItemViewType(position: Int): Int {
		return when (val item = getItem(position)) {
			is TimeLineGroupItem -> TYPE_DAY_TITLE
			is RangeItem -> TYPE_HEADER
			else -> super.getItemViewType(position)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = getItem(position)
		when {
			// Holder and item kinds are both checked; if they disagree, binding falls to the
			// parent instead of using a custom holder.
			holder is DayViewHolder && item is TimeLineGroupItem -> holder.bindGroupItem(item)
			holder is HeaderViewHolder && item is RangeItem -> holder.bindHeader(item)
			else -> super.onBindViewHolder(holder, position)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			// attachToRoot is false because RecyclerView attaches the row itself; parent only
			// supplies layout params.
			TYPE_DAY_TITLE -> DayViewHolder(
				layoutInflater.inflate(
					LayoutRes.dayLayout,
					parent,
					false
				)
			)
			TYPE_HEADER -> HeaderViewHolder(
				layoutInflater.inflate(
					LayoutRes.headerLayout,
					parent,
					false
				)
			)
			else -> super.onCreateViewHolder(parent, viewType)
		}
	}

	/**
	 * A linear scan that compares keys under each group's own displayMode and returns the first
	 * matching index, or -1 when nothing matches or the list is empty.
	 */
	fun findGroupPosition(item: BaseItem): Int {
		val size = getItems().size
		for (index in 0 until size) {
			val target = getItems()[index]
			if (target is TimeLineGroupItem) {
				val displayMode = target.displayMode
				if (target.getGroupKey(displayMode) == item.getGroupKey(displayMode)) {
					return index
				}
			}
		}
		return -1
	}

	/**
	 * Binds a group title row and toggles checking for that group's items from its select icon.
	 */
	inner class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
		private val dayTitle = itemView.findViewById<TextView>(ResourceIds.tv_day_title)
		private val selectView = itemView.findViewById<AppCompatImageView>(ResourceIds.iv_select)

		init {
			selectView.setOnClickListener(this)
			selectView.setBackgroundResource(Drawables.selectBackground)
		}

		fun bindGroupItem(groupItem: TimeLineGroupItem) {
			// Mode 0 shows the day title and mode 1 the month title; any other mode shows the
			// checked string, then the hidden string, and only then the year title, with checked
			// taking precedence.
			when (groupItem.displayMode) {
				0 -> dayTitle.setText(groupItem.getDayTitle())
				1 -> dayTitle.setText(groupItem.getMonthTitle())
				else -> {
					if (groupItem.checked) {
						dayTitle.setText(StringRes.checkedDayTitle)
					} else if (groupItem.hidden) {
						dayTitle.setText(StringRes.hiddenDayTitle)
					} else {
						dayTitle.setText(groupItem.getYearTitle())
					}
				}
			}
			// The select state is read from CheckDayListener on every bind rather than kept in the
			// holder, so recycled rows show the right state.
			if (holderListener.isSelectMode()) {
				selectView.setSelected(mCheckDayListener.isDayChecked(groupItem))
				selectView.setVisibility(View.VISIBLE)
			} else {
				selectView.setVisibility(View.GONE)
			}
		}

		override fun onClick(v: View?) {
			if (v?.id == ResourceIds.iv_select) {
				// The group is looked up at the holder's current position, so the range is based
				// on the list as it is now.
				val groupItem = getItem(bindingAdapterPosition)
				if (groupItem is TimeLineGroupItem) {
					// The icon is toggled first so that its new state is the value applied to the
					// range.
					selectView.setSelected(!selectView.isSelected)
					// With bindingAdapterPosition at 4 and 3 items, the range runs from 5 to 8.
					mCheckDayListener.setRangeChecked(
						bindingAdapterPosition + 1,
						bindingAdapterPosition + groupItem.itemCount + 1,
						selectView.isSelected
					)
				}
			}
		}
	}

	/**
	 * Shows a RangeItem's start and end in a formatted text and controls whether the search button
	 * is shown.
	 */
	inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		private val mediaCountView: TextView = itemView.findViewById(ResourceIds.tv_media_count)
		private val searchButton: TextView = itemView.findViewById(ResourceIds.btn_search)

		init {
			searchButton.setOnClickListener {
				// Without a HeaderListener, tapping the button has no effect.
				headerListener?.onSearch()
			}
		}

		fun bindHeader(header: RangeItem) {
			mediaCountView.setText(
				mediaCountView.context.getString(
					StringRes.mediaCountFormat,
					header.getStart(),
					header.getEnd()
				)
			)
			// GONE rather than INVISIBLE, so a disabled header leaves no space for the button.
			searchButton.setVisibility(if (header.isEnabled()) View.VISIBLE else View.GONE)
		}
	}

	companion object {
		/**
		 * Only these two values are handled here; every other view type goes to ChildMediaAdapter.
		 */
		private const val TYPE_DAY_TITLE = 1
		private const val TYPE_HEADER = 2
	}
}

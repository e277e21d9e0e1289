/*
 * Shows the media of one album passed in the arguments, with a title, an image and video count
 * subtitle, a selection top bar, an optional gift switch and a banner ad in portrait only.
 * initViews attaches dataObserver to the view model's media LiveData. Each value it receives
 * updates the selection bar, the empty view, mediaItems, the adapter list and the subtitle.
 * Opening an item publishes mediaItems and a position into GalleryState, using separate fields for
 * select mode and normal mode. The cached media is cleared on destroy unless instance state was
 * saved.
 */
package com.fenvaro.photos.gallery.common.lib.ui.child

import adapters.GroupAdapter
import albums.ChildMediaAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.listener.SelectCallback
import com.fenvaro.photos.gallery.common.lib.ui.base.BaseControlMediaFragment
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.ext.isLandscape
import com.fenvaro.photos.gallery.simple.widget.SelectTopView
import com.fenvaro.promotion.ads.helper.AdsHelper
import gift.GiftUtils
import app.progress.MediaData
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import res.R
import androidx.appcompat.view.ContextThemeWrapper
import app.gallery.ui.ThemeManager
import util.ApplicationResolver
import java.util.Collections

open class ChildAlbumFragment : BaseControlMediaFragment() {

    lateinit var toolbar: Toolbar
    private lateinit var selectTopView: SelectTopView
    lateinit var titleView: TextView
    private lateinit var subTitleView: TextView
    private lateinit var bannerAdLayout: FrameLayout
    private lateinit var giftSwitchView: GiftSwitchView

    private var stateSaved = false
    private var albumItem: AlbumItem? = null
    /**
     * Latest media list from the view model; isAllSelected, updateDetailPosition and
     * updateDetailDataSource all read it, and the binary search in updateDetailPosition needs it
     * sorted by MediaItem.defaultComparator.
     */
    var mediaItems = emptyList<MediaItem>()

    /**
     * The adapter gets result while mediaItems gets mediaList, so the two lists can differ;
     * updateDetailPosition handles adapter entries that are not MediaItem. The subtitle counts
     * come from imageCount and videoCount, not from either list's size.
     */
    private val dataObserver = Observer<MediaData> {
        it?.apply {
            updateSelectState(result)
            updateNoPhotosVisibility(result.isEmpty())
            mediaItems = mediaList
            mAdapter.submitList(result)
            updateSubtitle(imageCount, videoCount)
        }
    }

    /**
     * Exit clears the selection through the deferred path, while unselect-all clears it at once.
     */
    private val selectCallback = object : SelectCallback {
        override fun onExit() {
            clearSelectionDeferred()
        }

        override fun onSelectAll() {
            selectAll()
        }

        override fun onUnselectAll() {
            clearSelection()
        }
    }

    /**
     * Only the top bar is touched, and only in select mode; list is unused here but lets
     * subclasses see the adapter result.
     */
    open fun updateSelectState(list: List<*>) {
        if (isSelectMode()) {
            selectTopView.setAllSelected(isAllSelected())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Missing arguments leave albumItem null, so no title is set and refreshContent requests
        // nothing.
        albumItem = arguments?.getParcelable<AlbumItem>("key-album-item")
        super.onCreate(savedInstanceState)
    }

    override fun observeData() {
        // Detaches dataObserver; attaching it happens separately in initViews.
        viewModel.mediaLiveData.removeObserver(dataObserver)
    }

    override fun postSelectModeChanged(isSelectMode: Boolean) {
        super.postSelectModeChanged(isSelectMode)
        selectTopView.visibility = if (isSelectMode) View.VISIBLE else View.GONE
        // The gift switch is disabled while items are being selected and enabled again when select
        // mode ends.
        giftSwitchView.isEnabled = !isSelectMode
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read in onDestroy to decide whether the cached media is kept.
        stateSaved = true
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        titleView = view.findViewById(R.id.tv_title)
        subTitleView = view.findViewById(R.id.tv_subtitle)
        albumItem?.apply { titleView.text = getDisplayName(view.context) }
        toolbar = view.findViewById(R.id.children_toolbar)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        selectTopView = view.findViewById(R.id.select_top_bar)
        selectTopView.setup()
        selectTopView.setSelectCallback(selectCallback)
        giftSwitchView = view.findViewById(R.id.iv_gift_cover)
        // The gift shows only when it is enabled and not hidden; otherwise the switch takes no
        // space.
        if (GiftUtils.isGiftEnabled() && !GiftUtils.isGiftHidden()) {
            giftSwitchView.visibility = View.VISIBLE
            GiftUtils.showGift(requireActivity(), giftSwitchView)
            giftSwitchView.setSelectPosition(id)
        } else {
            giftSwitchView.visibility = View.GONE
        }

        // When the view is created while select mode is on, the bar is shown with the current
        // count and all-selected state.
        if (isSelectMode()) {
            selectTopView.visibility = View.VISIBLE
            selectTopView.setSelectCount(getSelectedCount())
            selectTopView.setAllSelected(isAllSelected())
        }

        bannerAdLayout = view.findViewById(R.id.gallery_banner_ad)
        // The banner is shown only in mode 0 and in portrait. onDestroyView checks the same
        // condition before destroying the ads, so teardown matches setup.
        if (getMode() == 0 && !isLandscape(view.context)) {
            ApplicationResolver.getApplication(view.context)?.let { AdsHelper.getInstance(it) }
                ?.showBannerAd(bannerAdLayout.context, bannerAdLayout)
        }
    }

    override fun initViews() {
        // observeForever is not bound to any lifecycle, so dataObserver keeps receiving values
        // until removeObserver is called, as observeData does.
        viewModel.mediaLiveData.observeForever(dataObserver)
    }

    /**
     * Compares sizes only; with no media and nothing selected, 0 == 0 makes this true.
     */
    override fun isAllSelected() = mSelectedItems.size == mediaItems.size

    override fun postSelectedList() {
        super.postSelectedList()
        selectTopView.setSelectCount(getSelectedCount())
        selectTopView.setAllSelected(isAllSelected())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Banner views are removed in every mode; the ad itself is destroyed only under the setup
        // condition.
        bannerAdLayout.removeAllViews()
        context?.apply {
            if (getMode() == 0 && !isLandscape(this)) {
                ApplicationResolver.getApplication(this)?.let { AdsHelper.getInstance(it) }
                    ?.destroyBannerAd(bannerAdLayout)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cached media is dropped unless the fragment state is being kept
        if (!stateSaved) viewModel.mediaLiveData.value = null
    }

    /**
     * Picks the text from which counts are zero, e.g. (5, 0) gives image_count with 5, (0, 3)
     * gives video_count with 3, and (0, 0) falls to the combined image_video_count string.
     */
    fun updateSubtitle(imageSize: Int, videoSize: Int) {
        val subTitle = when {
            imageSize != 0 && videoSize == 0 -> {
                getString(R.string.image_count, imageSize)
            }

            imageSize == 0 && videoSize != 0 -> {
                getString(R.string.video_count, videoSize)
            }

            else -> {
                getString(R.string.image_video_count, imageSize, videoSize)
            }
        }
        subTitleView.text = subTitle
    }

    override fun createAdapter(): GroupAdapter {
        return ChildMediaAdapter(layoutInflater, mListListener, mItemCallback)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_child_album
    }

    override fun getDefaultMode(): Int {
        return 0
    }

    override fun refreshContent() {
        // Nothing is requested without an album item. The flag passed to both loaders is true only
        // when getDefaultMode() returns 1, and this class returns 0, so it is false unless a
        // subclass overrides getDefaultMode.
        albumItem?.let { albumItem ->
            val forceExif = getDefaultMode() == 1
            // Album type 3, the favourites (AlbumProcessor counts the favourite media), loads them.
            if (albumItem.albumType == 3) {
                viewModel.getFavoriteData(stepLength = mItemSize, spanCount = mColumnCount, containAd = forceExif)
            } else {
                viewModel.loadAlbumMedia(albumItem, mItemSize, mColumnCount, forceExif)
            }
        }
    }

    override fun shouldPostSelectEvents() = false

    override fun updateDetailPosition(position: Int) {
        // Maps the adapter position to the index within the media list
        val item = mAdapter.getItem(position)
        // binarySearch needs mediaItems sorted by MediaItem.defaultComparator. Adapter items that are
        // not MediaItem keep the raw position.
        val matchPosition = if (item is MediaItem) Collections.binarySearch(
            mediaItems, item, MediaItem.defaultComparator()
        ) else position
        // binarySearch returns a negative value when the item is absent, so -3 falls back to 0, as
        // does a raw position past the end, such as 12 with 10 media items.
        val fixedPosition = if (matchPosition < 0 || matchPosition >= mediaItems.size) {
            0
        } else matchPosition
        if (isSelectMode()) {
            GalleryState.getSelectDetailPosition().value = fixedPosition
        } else {
            GalleryState.getDetailPosition().value = fixedPosition
        }
    }

    /**
     * clickItem is not used; the whole mediaItems list becomes the detail source, and
     * setInDetail(true) runs after it is published.
     */
    override fun updateDetailDataSource(clickItem: MediaItem?) {
        if (isSelectMode()) {
            GalleryState.getSelectDetailItems().value = mediaItems
        } else {
            GalleryState.getDetailItems().value = mediaItems
        }
        setInDetail(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The night or day theme comes from ThemeManager, and the inflater is cloned with a
        // ContextThemeWrapper so the base class inflates the layout under that theme.
        val theme = ThemeManager
            .getInstance(inflater.context)
            .let { if (it.isNightMode) R.style.theme_night else R.style.theme_day }
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(requireContext(), theme))
        return super.onCreateView(themedInflater, container, savedInstanceState)
    }

    companion object {
        /**
         * args should carry the AlbumItem under "key-album-item", which onCreate reads.
         */
        fun create(args: Bundle?): ChildAlbumFragment {
            return ChildAlbumFragment().apply { arguments = args }
        }
    }
}

/*
 * Lists audio items in a searchable RecyclerView, plays one row at a time as a preview, and
 * returns the chosen item to the host activity as a "music_item" extra with RESULT_OK. Subclasses
 * supply loadData and filterList; onViewCreated wires up the list, the search box and the scroll
 * listener, then calls loadData. Row taps arrive through SelectionListener: onItemSelected toggles
 * preview playback through a single MediaPlayer and marks the playing row selected, while
 * onItemClick returns the row directly. Files from the system picker or the gallery go through
 * playAndReturn, which reads size and duration before returning. A host that implements
 * PlaybackListener is told when a preview starts.
 */
package com.fenvaro.music.selector.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.music.selector.data.MusicItem
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.promotion.ads.helper.AdsHelper
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.SearchBinding
import util.DensityUtil
import util.FragmentUtils
import res.R
import app.music.util.DurationFormatter
import app.music.util.SizeFormatter
import com.fenvaro.covideoeditor.common.util.utils.FileUtils
import java.io.File

abstract class MusicBasicFragment : Fragment(), SelectionListener, MediaPlayer.OnCompletionListener,
    View.OnClickListener {
    companion object {
        private const val NO_POSITION = -1
        private const val REQUEST_CODE_GALLERY = 10090
    }
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: SearchBinding? = null
    val binding get() = _binding!!
    /**
     * Scoped to the host activity, so every fragment of that activity shares one SearchViewModel.
     */
    val viewModel by activityViewModels<SearchViewModel>()
    /**
     * Adapter index of the row whose preview is or was last playing; it stays NO_POSITION until
     * the first selection.
     */
    private var playingPosition = NO_POSITION
    /**
     * At most one preview player exists per fragment; each new selection releases the previous one
     * first.
     */
    private var mediaPlayer: MediaPlayer? = null
    lateinit var mAdapter: MusicAdapter
    /**
     * Set in onAttach only when the host activity implements PlaybackListener; otherwise it stays
     * null.
     */
    private var listener: PlaybackListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.setHasFixedSize(true)
            // Adds a bottom gap of 14 dp, converted to pixels for the device density.
            this.addItemDecoration(BottomSpaceItemDecoration(DensityUtil.dpToPx(requireContext(), 14)))
        }

        binding.container.setOnClickListener(this)
        binding.countText.setOnClickListener(this)

        mAdapter = MusicAdapter(this@MusicBasicFragment)
        binding.recyclerView.adapter = mAdapter

        // Each edit passes the whole current text to the subclass filter, so clearing the box
        // filters with an empty string.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let { filterList(it.toString()) }
            }
        })

        binding.recyclerView.addOnScrollListener(scrollListener)
        // Runs after the adapter is attached, so the subclass can submit data straight to
        // mAdapter.
        loadData()
    }


    abstract fun filterList(searchText: String)

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created and before it starts, as the Activity Result API requires.
     */
    private val pickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) {
            // A cancelled pick gives no Uri and so no path: the picker stays as it was.
            val videoPath = it?.let { uri -> FileUtils.getPathFromUri(requireActivity(), uri) }
            videoPath?.let { path -> playAndReturn(path, isFromVideo = false, saveToDatabase = false) }
        }


    /**
     * Builds a MusicItem from a local file path and hands it back to the host activity.
     * File.length gives 0 for a missing file. If setDataSource or the duration parse throws on
     * unreadable media, the catch shows readFileFailed and leaves the activity open.
     */
    fun playAndReturn(path: String, isFromVideo: Boolean, saveToDatabase: Boolean) {
        val size = File(path).length()
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // METADATA_KEY_DURATION is in milliseconds as text, e.g. "185000" gives durationRaw
            // 185000; a missing value gives an empty label and 0.
            val duration = if (!TextUtils.isEmpty(durationStr)) {
                DurationFormatter.formatDuration(durationStr!!.toLong())
            } else {
                ""
            }
            val fileName = File(path).name
            val fileSize = SizeFormatter.formatSize(size)

           val item =  MusicItem(
                path = path,
                title = fileName,
                duration = duration,
                size = fileSize,
                durationRaw = if (!TextUtils.isEmpty(durationStr)) durationStr!!.toLong() else 0,
                isFromVideo = isFromVideo
            )
            // Only gallery-picked videos are saved through the view model; audio from the system
            // picker is returned without saving.
            if (saveToDatabase) {
                viewModel.updateItem(item)
            }
            // The result carries the item itself under "music_item"; a detached fragment returns
            // nothing.
            activity?.let {
                val intent = Intent().apply { putExtra("music_item", item) }
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                requireContext(),
                R.string.readFileFailed,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun showList() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyState.visibility = View.GONE
    }

    fun showEmpty() {
        binding.recyclerView.visibility = View.GONE
        binding.emptyState.visibility = View.VISIBLE
    }

    abstract fun loadData()

    interface PlaybackListener {
        fun onPlaybackStarted(source: MusicBasicFragment)
    }


    /**
     * Clears the selected mark on the playing row and releases the player. The range check skips
     * the row update when the list is now shorter, for example after filtering, instead of
     * indexing past its end.
     */
    fun stopPlayback() {
        if (playingPosition in mAdapter.currentList.indices) {
            mAdapter.currentList[playingPosition].isSelected = false
            mAdapter.notifyItemChanged(playingPosition)
        }
        mediaPlayer?.apply {
            // stop is called only while the player is playing; release always follows.
            try {
                if (isPlaying) {
                    stop()
                }
                release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mediaPlayer = null

    }


    /**
     * Handles the gallery request started from onClick. Only the first returned path is used, and
     * an empty selection or a non-OK result does nothing.
     */
    @Deprecated("Deprecated")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CODE_GALLERY -> {
                        data?.let {
                            SimpleGallery.getSelectedPaths(it).takeIf { selectPath -> selectPath.isNotEmpty() }?.let { selectPath ->
                                playAndReturn(selectPath[0], isFromVideo = true, saveToDatabase = true)
                            }
                        }
                    }

                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PlaybackListener) {
            listener = context
        }
    }

    /**
     * isPlaying tells whether the tapped row was already playing. Example: row 1 plays and row 3
     * is tapped with false, so row 1 is cleared, row 3 starts and is marked selected; tapping row
     * 3 again with true only stops playback and unmarks it.
     */
    override fun onItemSelected(position: Int, isPlaying: Boolean) {
        stopPlayback()
        if (!isPlaying) {
            val player = MediaPlayer()
            player.setOnCompletionListener(this)
            val item = mAdapter.currentList[position]
            try {
                player.setDataSource(item.path)
                // prepare is synchronous, so this call blocks until the file is ready and start
                // runs only after that.
                player.prepare()
                player.start()
            } catch (e: Exception) {
                // On failure the row state stays as stopPlayback left it, and playingPosition does
                // not move to the failed row.
                player.release()
                mediaPlayer = null
                activity?.let {
                    Toast.makeText(
                        it,
                        R.string.playFailed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
            mediaPlayer = player
            // Lets the host stop preview playback in the other tab, so two fragments don't play at
            // once.
            listener?.onPlaybackStarted(this)
        }
        // update ui
        playingPosition = position
        mAdapter.currentList[playingPosition].isSelected = !isPlaying
        mAdapter.notifyItemChanged(playingPosition)
    }

    /**
     * Both branches stop preview playback before opening a picker; the searchContainer branch also
     * destroys the interstitial ad through AdsHelper.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.searchContainer -> {
                stopPlayback()
                activity?.let {
                    AdsHelper.getInstance(it.application).destroyInterstitialAd()
                }
                SimpleGallery.startSelectFromFragmentWithOptions(
                    this, REQUEST_CODE_GALLERY, 4, 1, 1,
                    false, false, null, false, false, false, false, true
                )
            }

            R.id.searchCount -> {
                stopPlayback()
                pickerLauncher.launch("audio/*")
            }
        }
    }

    /**
     * Playback that finishes on its own is handled like a manual stop: the row is unmarked and the
     * player released.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        stopPlayback()
    }

    /**
     * Returns the tapped row's item as it is, with no file read, unlike playAndReturn.
     */
    override fun onItemClick(position: Int) {
        val item = mAdapter.currentList[position]
        activity?.let {
            val intent = Intent().apply { putExtra("music_item", item) }
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed before the binding is cleared, since the listener reads binding.searchInput.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        // Tránh memory leak
        _binding = null
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the start of a user drag hides the keyboard; fling and settle states leave it
            // alone.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Ẩn keyboard
                FragmentUtils.hideKeyboard(this@MusicBasicFragment, binding.searchInput)
            }
        }
    }
}

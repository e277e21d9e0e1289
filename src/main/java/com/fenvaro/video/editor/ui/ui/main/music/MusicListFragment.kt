/*
 * Shows the editor's audio library as a full-screen dialog of tabs, one per audio group, and hands
 * a chosen sound to the parent fragment. When the view is created, a coroutine reads the groups
 * from audioDao. That one list then feeds both the pager adapter and the tab titles. addAudio
 * either adds a sound at once or first waits for its unique download work to succeed. audioDao
 * must be assigned before onCreateView.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.binding.IconTabPagerBinding
import app.ext.setupFullScreen
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.data.dao.AudioDao
import com.fenvaro.video.editor.base.data.dao.AudioGroup
import com.fenvaro.video.editor.ui.EditorUiResourceIds
import com.fenvaro.video.editor.ui.ui.adapter.AudioGroupAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.fenvaro.music.selector.data.MusicItem
import com.fenvaro.video.editor.base.data.dao.Audio
import com.fenvaro.video.editor.base.tasks.downloadWorkName
import com.fenvaro.video.editor.base.tasks.enqueueAudioDownload
import java.io.File

class MusicListFragment : DialogFragment(), View.OnClickListener {

    companion object {
        val TAG: String = MusicListFragment::class.java.simpleName
    }

    private var binding: IconTabPagerBinding? = null
    /**
     * Read inside the coroutine started in onCreateView, so it must be set before the fragment's
     * view is created, or that read throws.
     */
    lateinit var audioDao: AudioDao

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is null when the fragment is not shown as a dialog, and then the full-screen
        // setup is skipped.
        dialog?.let {
            it.setupFullScreen(it.window)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.debug(TAG, "onCreate")
        setCancelable(true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            EditorUiResourceIds.iconTabPagerIcon -> {
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IconTabPagerBinding.inflate(LayoutInflater.from(context), null, false)
        binding?.apply {
            icon.setOnClickListener(this@MusicListFragment)
            // The view pager and tabs stay empty until the DAO call returns, because the adapter
            // is only set inside this coroutine.
            lifecycleScope.launch {
                val audioGroupList = audioDao.getAudioGroups()
                viewPager.adapter = AudioGroupAdapter(audioGroupList, this@MusicListFragment)
                // Tab titles index the same list the adapter was built from, so every tab position
                // has a group.
                TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
                    setTabTitle(audioGroupList, tab, position)
                }.attach()
            }
        }

        return binding!!.root
    }

    /** A sound of the library joins the timeline once AudioDownloadWork has it on the device. */
    fun addAudio(audio: Audio) {
        val context = requireContext()
        // Builds the item from the local path and passes the raw duration divided by 1000, so
        // 3_500_000 becomes 3500. It dismisses the dialog even when the parent is not a
        // MusicBottomFragment and nothing is added.
        val add = {
            val item = MusicItem(audio.getLocalPath(context), audio.title, "", "", durationRaw = audio.durationUs / 1000)
            (parentFragment as? MusicBottomFragment)?.addMusic(item)
            dismiss()
        }
        // Only a sound with state 2 whose file really exists is added at once; anything else goes
        // through the download work.
        if (audio.state == 2 && File(audio.getLocalPath(context)).isFile) return add()
        val manager = WorkManager.getInstance(context)
        manager.enqueueAudioDownload(audio)
        val infos = manager.getWorkInfosForUniqueWorkLiveData(audio.downloadWorkName())
        // The observer is bound to this fragment's lifecycle, so if the fragment is destroyed
        // before the work succeeds, the sound is never added.
        infos.observe(this) { works ->
            if (works.any { it.state == WorkInfo.State.SUCCEEDED }) {
                // The observer is removed before adding, so later emissions for the same unique
                // work cannot add the sound a second time.
                infos.removeObservers(this)
                add()
            }
        }
    }

    private fun setTabTitle(
        audioGroupList: List<AudioGroup>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        tab.text = audioGroupList[position].name
    }
}

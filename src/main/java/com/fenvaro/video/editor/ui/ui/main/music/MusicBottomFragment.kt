package com.fenvaro.video.editor.ui.ui.main.music

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.provider.DatabaseProvider
import androidx.fragment.app.activityViewModels
import com.fenvaro.music.selector.data.MusicItem
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.ui.main.MainFragment
import com.fenvaro.video.editor.ui.ui.viewmodels.SharedViewModel

/**
 * The music panel: music picked with the music picker goes onto the timeline at the first frame
 * time; the last added clip opens in MusicClipDialog (trim and volume); the voice-over volume opens
 * in MusicRecordVolumeDialog; the sound library opens in MusicListFragment. It is shown in the editor screen's bottom container.
 */
class MusicBottomFragment : MainFragment() {
    private val sharedViewModel: SharedViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ve_music_bottom_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.musicAddButton).setOnClickListener {
            // Started from the fragment, so the picked music comes back to onActivityResult here.
            startActivityForResult(Intent().setClassName(requireContext(), "com.fenvaro.music.selector.ui.MusicSelectActivity"), REQUEST_MUSIC)
        }
        view.findViewById<View>(R.id.musicEditButton).setOnClickListener {
            val key = editor.stateLiveData.value?.timeline?.audios?.lastOrNull()?.key?.leafKey()
                ?: return@setOnClickListener
            MusicClipDialog.newInstance(key).also { it.videoEditor = editor }
                .show(childFragmentManager, MusicClipDialog.TAG)
        }
        view.findViewById<View>(R.id.musicLibraryButton).setOnClickListener {
            MusicListFragment().also { it.audioDao = DatabaseProvider.getDatabase(requireContext()).getAudioDao() }
                .show(childFragmentManager, MusicListFragment.TAG)
        }
        view.findViewById<View>(R.id.musicVolumeButton).setOnClickListener {
            MusicRecordVolumeDialog.newInstance(sharedViewModel.recordVolume.value)
                .show(childFragmentManager, MusicRecordVolumeDialog.TAG)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_MUSIC || resultCode != Activity.RESULT_OK) return
        val item = data?.getParcelableExtra<MusicItem>("music_item") ?: return
        addMusic(item)
    }

    /** The music joins the timeline as one undo step. */
    fun addMusic(item: MusicItem) {
        editor.execute { state -> addMusicClipAction(item, state) }
        editor.saveState("music")
    }

    companion object {
        const val REQUEST_MUSIC = 1915102
    }
}

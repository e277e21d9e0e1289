/*
 * Hosts two MusicBasicFragment tabs in a ViewPager2 with a TabLayout, video first and song second,
 * and is started for a result so the chosen item reaches the caller. On Android 13 and later the
 * pager is built only after READ_MEDIA_AUDIO is granted. A permanent denial leads to a dialog that
 * opens app settings, and onResume rechecks the permission on return. As the fragments'
 * PlaybackListener, it stops the other tab's preview when one tab starts playing.
 */
package com.fenvaro.music.selector.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.content.ContextCompat
import app.ui.binding.TabPagerBinding
import androidx.appcompat.app.AlertDialog
import res.R

class MusicSelectActivity : AppCompatActivity(), MusicBasicFragment.PlaybackListener {

    companion object {
        /**
         * Passed to requestPermissions and checked in onRequestPermissionsResult to match the
         * answer to this request.
         */
        private const val REQUEST_CODE_PERMISSION = 1915103

        /**
         * The selected item comes back to the caller's onActivityResult under requestCode, set by
         * the fragment before it finishes this activity.
         */
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, MusicSelectActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

    }

    private lateinit var binding: TabPagerBinding
    /**
     * Index 0 holds the video fragment and index 1 the song fragment, in the order setupViewPager
     * adds them.
     */
    private val fragments = ArrayList<MusicBasicFragment>()
    /**
     * Set when the user is sent to app settings, so onResume rechecks the permission once on
     * return.
     */
    private var returnedFromSettings: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and setContentView, since window features must be requested
        // before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.statusBarColor = ContextCompat.getColor(this, R.color.statusBar)
        window?.navigationBarColor = ContextCompat.getColor(this, R.color.navigationBar)
        binding.icon.setOnClickListener { finish() }
        checkMediaPermission()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant sets up the tabs. A denial where the rationale may still be shown ends the
        // activity with a toast. A denial with no rationale, as after a permanent refusal, offers
        // the settings dialog instead.
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            setupViewPager()
        } else if (shouldShowRequestPermissionRationale(permissions[0])) {
            Toast.makeText(
                this,
                R.string.permissionDenied,
                Toast.LENGTH_SHORT
            ).show()
            finish()
        } else {
            showPermissionDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        if (returnedFromSettings) {
            returnedFromSettings = false
            checkMediaPermission()
        }
    }

    /**
     * Stops the tab that did not start playback: a song start stops fragments[0], the video tab,
     * and a video start stops fragments[1], the song tab.
     */
    override fun onPlaybackStarted(source: MusicBasicFragment) {
        if (source is MusicSongFragment) {
            fragments[0].stopPlayback()
        } else if (source is MusicVideoFragment) {
            fragments[1].stopPlayback()
        }
    }

    /**
     * Cancel only dismisses the dialog with a toast and leaves the activity open with no tabs. The
     * settings button raises returnedFromSettings before leaving.
     */
    private fun showPermissionDialog() {
        AlertDialog.Builder(this, R.style.MyDialogRound)
            .setTitle(R.string.permissionTitle)
            .setMessage(R.string.permissionMessage)
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                Toast.makeText(
                    this,
                    R.string.permissionDenied,
                    Toast.LENGTH_SHORT
                ).show()
            }
            .setPositiveButton(R.string.goToSettings) { dialog, _ ->
                returnedFromSettings = true
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null)
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                dialog.dismiss()
            }
            .show()
    }

    private fun checkMediaPermission() {
        // Below Android 13 no runtime check is made here, and the tabs are built at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_MEDIA_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_MEDIA_AUDIO),
                    REQUEST_CODE_PERMISSION
                )
            } else {
                setupViewPager()
            }
        } else {
            setupViewPager()
        }
    }

    private fun setupViewPager() {
        val videoFragment = MusicVideoFragment.newInstance()
        val songFragment = MusicSongFragment.newInstance()
        fragments.add(videoFragment)
        fragments.add(songFragment)
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        // A limit of 2 keeps both pages attached, so stopPlayback on the other tab reaches a live
        // fragment.
        binding.pager.offscreenPageLimit = 2
        // Titles are indexed by page position and must follow the order of fragments.
        val tabTitles = arrayOf(
            R.string.tabVideo,
            R.string.tabSong,
        )
        TabLayoutMediator(
            binding.tabLayout, binding.pager
        ) { tab, position -> tab.setText(tabTitles[position]) }.attach()
    }
}

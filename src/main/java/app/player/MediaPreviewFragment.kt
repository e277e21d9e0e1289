/*
 * Shows a preview of one media item, which is identified by a content Uri and a file path. The
 * screen has a first-frame thumbnail, share and playback actions, and a native ad placed in the
 * preview frame. The Uri and path arrive through the newInstance arguments, are read back from
 * saved state after recreation, and are written out again in onSaveInstanceState. From onCreate
 * on, the window leaves fullscreen and uses the preview bar color. onDestroyView sets fullscreen
 * again and releases whichever native ad the first layout pass requested. Leaving through back or
 * the close actions sets result -100 and finishes the host activity.
 */
package app.player

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.fenvaro.media.matrix.MediaMetadataRetriever
import com.fenvaro.promotion.ads.helper.AdsHelper
import ads.AdContent
import app.player2.PlayerListener
import ui.binding.ToolbarBinding
import util.DensityUtil
import util.FragmentUtils

class MediaPreviewFragment : Fragment(), View.OnClickListener {

    private var mediaUri: Uri? = null
    private var filePath: String? = null

    /**
     * Set in onCreateView and never cleared in this class. requiredBinding therefore still works
     * in onDestroyView and in ad callbacks, but throws if it is read before inflation.
     */
    private var binding: ToolbarBinding? = null

    // 已載入的原生廣告版型：1 - 版位高度足夠，2 - 版位高度不足
    private var adState = 0

    private val requiredBinding: ToolbarBinding
        get() = binding!!

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same keys that onCreate and newInstance use. A null field is simply not written
        // and comes back as null.
        mediaUri?.let { outState.putParcelable("uri", it) }
        filePath?.let { outState.putString("filePath", it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        filePath?.let {
            // Takes the frame at time 0 as the thumbnail for editButton. A null frame leaves the
            // button image unchanged, and the retriever is released after use.
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(it)
            val bitmap = mmr.getFrameAtTime(0)
            if (bitmap != null) {
                requiredBinding.editButton.setImageBitmap(bitmap)
            }
            mmr.release()
        }

        requiredBinding.root.setOnClickListener(this)
        requiredBinding.backButton.setOnClickListener(this)
        requiredBinding.shareButton.setOnClickListener(this)
        requiredBinding.previewFrame.setOnClickListener(this)
        requiredBinding.editButton.setOnClickListener(this)
        requiredBinding.deleteButton.setOnClickListener(this)
        requiredBinding.moreButton.setOnClickListener(this)

        // Waits for the first layout so that previewFrame has a real height. The listener removes
        // itself on its first call, so the ad is requested once per view.
        requiredBinding.previewFrame.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requiredBinding.previewFrame.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // The frame height is compared with DensityUtil.dpToPx(activity, 345). For
                // example, if that returns 1035, a 900 px frame sets adState to 2. Both branches
                // make the same showNativeAd call.
                activity?.let { activity ->
                    if (requiredBinding.previewFrame.height >= DensityUtil.dpToPx(activity, 345)) {
                        // adState records which call was made so onDestroyView calls the matching
                        // release.
                        adState = 1
                        AdsHelper.getInstance(activity.application)
                            .showNativeAd(activity, requiredBinding.previewFrame, callback = adListener)
                    } else {
                        adState = 2
                        AdsHelper.getInstance(activity.application)
                            .showNativeAd(activity, requiredBinding.previewFrame, callback = adListener)
                    }
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so back presses are intercepted only while the
        // fragment is started. The callback disables itself after finishing the activity.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.let {
                        it.setResult(-100)
                        it.finish()
                    }
                    isEnabled = false
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Also colors both system bars. onDestroyView restores the fullscreen flag only.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity?.window?.statusBarColor = ContextCompat.getColor(requireActivity(), R.color.preview_bar_color)
        activity?.window?.navigationBarColor = ContextCompat.getColor(requireActivity(), R.color.preview_bar_color)
        // Arguments are read only on first creation. After recreation, the values saved in
        // onSaveInstanceState are used instead.
        if (savedInstanceState == null) {
            mediaUri = arguments?.getParcelable("uri")
            filePath = arguments?.getString("filePath")
        } else {
            mediaUri = savedInstanceState.getParcelable("uri")
            filePath = savedInstanceState.getString("filePath")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Finishes with the same result, -100, as the back-press callback.
            R.id.actionIcon, R.id.closeButton -> {
                activity?.let {
                    it.setResult(-100)
                    it.finish()
                }
            }
            R.id.shareIcon -> {
                activity?.let {
                    // Shares the Uri as a video/mp4 stream and grants read permission to the
                    // receiving app. The chooser opens only when some activity resolves the
                    // intent; without a Uri, nothing happens.
                    if (mediaUri != null) {
                        val builder = ShareCompat.IntentBuilder(it)
                            .addStream(mediaUri!!)
                            .setType("video/mp4")
                        val intent = builder.intent
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        if (intent.resolveActivity(it.packageManager) != null) {
                            startActivity(Intent.createChooser(intent, ""))
                        }
                    }
                }
            }
            R.id.backStackButton -> {
                // Pops the top entry of the activity's fragment back stack without finishing the
                // activity.
                activity?.supportFragmentManager?.popBackStack()
            }
            R.id.pictureView -> {
                // Opens VideoPlayerFragment in fragmentContainer. filePath must be non-null here
                // too, because it is passed with !!.
                if (mediaUri != null) {
                    activity?.let {
                        FragmentUtils.addFragment(
                            it,
                            VideoPlayerFragment.newInstance(mediaUri!!, filePath!!),
                            R.id.fragmentContainer,
                            "javaClass",
                            true
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ToolbarBinding.inflate(inflater, container, false)
        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // adState 0 means no ad was requested, so nothing is released.
        activity?.let { activity ->
            if (adState == 1) {
                AdsHelper.getInstance(activity.application).releaseNativeAd(requiredBinding.previewFrame)
            } else if (adState == 2) {
                AdsHelper.getInstance(activity.application).releaseNativeAd(requiredBinding.previewFrame)
            }
        }
    }

    /**
     * Once a non-null ad arrives, sets the headline and call-to-action text to white and the body
     * text to semi-transparent white. It expects previewFrame to contain views with these three
     * ids. Errors are ignored and leave the views unchanged.
     */
    private val adListener = object : PlayerListener<AdContent> {
        override fun onResult(ad: AdContent?) {
            ad?.let {
                val headline = requiredBinding.previewFrame.findViewById<TextView>(R.id.ad_headline)
                val body = requiredBinding.previewFrame.findViewById<TextView>(R.id.ad_body)
                val action = requiredBinding.previewFrame.findViewById<TextView>(R.id.ad_call_to_action)
                headline.setTextColor(Color.WHITE)
                action.setTextColor(Color.WHITE)
                body.setTextColor(Color.parseColor("#7FFFFFFF"))
            }
        }

        override fun onError(errorMsg: String) {}
    }

    companion object {
        /**
         * Stores the Uri and path under the keys that onCreate reads on first creation.
         */
        fun newInstance(uri: Uri, filePath: String): MediaPreviewFragment {
            val fragment = MediaPreviewFragment()
            val args = Bundle()
            args.putParcelable("uri", uri)
            args.putString("filePath", filePath)
            fragment.arguments = args
            return fragment
        }
    }

}

/*
 * Builds a modal slideshow settings dialog from a themed layout, fills its five switch rows and
 * its interval field from the default shared preferences, and writes them back on confirm. Switch
 * rows report each toggle to onCheckChanged, which keeps image and video from both being off and
 * keeps random order apart from reverse playback and loop, by flipping the other rows' switches.
 * The interval field's text watcher keeps the value in 1..100 and enables or disables the confirm
 * button. On confirm, saveSettings stores the values and copies them into the AutoPlaySettings
 * instance, the dialog closes, and the listener receives that instance.
 */
package com.fenvaro.photos.gallery.common.lib.widget.slider

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.dialogs.BaseDialog
import androidx.appcompat.view.ContextThemeWrapper
import resources.R
import slideshow.AutoPlaySettings
import app.gallery.ui.ThemeManager

/**
 * Serves as the click, text and switch-change listener for its own layout, so every UI event from
 * the inflated view comes back to methods of this one object.
 */
class SlideShowSettingDialog(private val context: Context) : View.OnClickListener, TextWatcher,
    SlideShowSettingView.CheckChangeCallback {
    private var listener: OnConfirmListener? = null
    private lateinit var containImageView: SlideShowSettingView
    private lateinit var containVideoView: SlideShowSettingView
    private lateinit var randomOrderView: SlideShowSettingView
    private lateinit var reversePlaybackView: SlideShowSettingView
    private lateinit var loopView: SlideShowSettingView
    private lateinit var editText: AppCompatEditText
    private lateinit var okView: AppCompatTextView
    private lateinit var cancelView: AppCompatTextView
    private lateinit var preferences: SharedPreferences
    private lateinit var slideShowSetting: AutoPlaySettings
    private lateinit var dialog: Dialog
    /**
     * Interval shown in the field; 3 is the default here and also the fallback when no preference
     * is stored.
     */
    private var intervalTime = 3
    /**
     * When false, loadSettings forces the image row off and onCheckChanged switches it back off if
     * the user turns it on.
     */
    private var containImageEnabled = true
    private var containVideoEnabled = true
    /**
     * Holds earlier nonempty field text, which onTextChanged puts back when a value above 100 is
     * typed.
     */
    private var intervalText = ""

    init {
        // Picks the day or night style so the inflated layout matches the current theme mode.
        val theme = if (ThemeManager.getInstance(context).isNightMode) {
            R.style.NightTheme
        } else {
            R.style.DayTheme
        }
        val themeContextWrapper = ContextThemeWrapper(context, theme)
        // Cloning the inflater with the themed wrapper applies that style to the layout's views;
        // there is no parent because the view is handed to the dialog through setContentView.
        val view = LayoutInflater.from(context)
            .cloneInContext(themeContextWrapper)
            .inflate(R.layout.dialog_slideshow_setting, null, false)
        dialog = BaseDialog(context).apply {
            setCanceledOnTouchOutside(false)
        }
        // Views must be bound before loadSettings writes into them, and preferences must be
        // assigned before loadSettings reads it.
        initViews(view)
        dialog.setContentView(view)
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
        loadSettings()
    }

    /**
     * Runs after a row's switch has already toggled; corrections call setCheck on rows, which
     * re-enter this method only when the state actually changes.
     */
    override fun onCheckChanged(view: View, checked: Boolean) {
        when (view.id) {
            // Image and video cannot both be unchecked
            R.id.cgallery_slide_show_contain_image -> {
                if (!checked) {
                    // Example: video is off and the user turns image off, so image is switched
                    // back on and a toast explains; the re-entrant call carries true and passes
                    // through.
                    if (!containVideoView.isChecked && containImageEnabled) {
                        containImageView.setCheck(true)
                        Toast.makeText(view.context, R.string.p1_cannot_all, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                // An unsupported type cannot be turned on; the row is switched back off.
                if (!containImageEnabled && checked) {
                    containImageView.setCheck(false)
                    Toast.makeText(view.context, R.string.p1_cannot_not_support, Toast.LENGTH_SHORT)
                        .show()
                }
            }

            R.id.cgallery_slide_show_contain_video -> {
                if (!checked) {
                    if (!containImageView.isChecked && containVideoEnabled) {
                        containVideoView.setCheck(true)
                        Toast.makeText(view.context, R.string.p1_cannot_all, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                if (!containVideoEnabled && checked) {
                    containVideoView.setCheck(false)
                    Toast.makeText(view.context, R.string.p4_not_support_hide, Toast.LENGTH_SHORT).show()
                }
            }

            // Random order excludes reverse playback and loop
            R.id.cgallery_slide_show_random_order -> {
                // Turning random on clears reverse and loop; those re-entrant calls carry false
                // and change nothing more.
                if (checked) {
                    reversePlaybackView.setCheck(false)
                    loopView.setCheck(false)
                }
            }

            R.id.cgallery_slide_show_reverse_playback -> {
                if (checked) {
                    randomOrderView.setCheck(false)
                }
            }

            R.id.cgallery_slide_show_loop -> {
                if (checked) {
                    randomOrderView.setCheck(false)
                }
            }
        }
    }

    /**
     * cancel also runs any cancel listener registered on the dialog before dismissing it.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.cancel()
        }
    }

    /**
     * Records the text as it was before each edit, but only when it was nonempty.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (s.isNotEmpty()) {
            intervalText = s.toString()
        }
    }

    /**
     * Falls back to interval 3, both media types on, and the three order options off when nothing
     * is stored.
     */
    fun loadSettings() {
        slideShowSetting = AutoPlaySettings.getInstance(context)
        intervalTime = preferences.getInt(KEY_INTERVAL_TIME, 3)
        intervalText = intervalTime.toString()
        // Setting the text runs onTextChanged, which enables confirm for the value 3; the cursor
        // then moves to the end.
        editText.setText(intervalText)
        editText.setSelection(intervalText.length)
        // An unsupported media type is shown off whatever is stored.
        containImageView.setCheck(
            if (!containImageEnabled) false else preferences.getBoolean(
                KEY_CONTAIN_IMAGE, true
            )
        )
        containVideoView.setCheck(
            if (!containVideoEnabled) false else preferences.getBoolean(
                KEY_CONTAIN_VIDEO, true
            )
        )
        // Each setCheck fires onCheckChanged, so if random and reverse were both stored true,
        // setting reverse afterwards clears random.
        randomOrderView.setCheck(preferences.getBoolean(KEY_RANDOM_ORDER, false))
        reversePlaybackView.setCheck(preferences.getBoolean(KEY_REVERSE_PLAYBACK, false))
        loopView.setCheck(preferences.getBoolean(KEY_LOOP, false))
    }

    /**
     * Assigning txtId sets the label at once, which relies on each row's onFinishInflate having
     * already bound its text view.
     */
    fun initViews(view: View) {
        containImageView = view.findViewById(R.id.cgallery_slide_show_contain_image)
        containImageView.txtId = R.string.contain_image
        containImageView.checkChangeCallback = this
        containVideoView = view.findViewById(R.id.cgallery_slide_show_contain_video)
        containVideoView.txtId = R.string.contain_video
        containVideoView.checkChangeCallback = this
        randomOrderView = view.findViewById(R.id.cgallery_slide_show_random_order)
        randomOrderView.txtId = R.string.display_in_random_order
        randomOrderView.checkChangeCallback = this
        reversePlaybackView = view.findViewById(R.id.cgallery_slide_show_reverse_playback)
        reversePlaybackView.txtId = R.string.reverse_audio_image
        reversePlaybackView.checkChangeCallback = this
        loopView = view.findViewById(R.id.cgallery_slide_show_loop)
        loopView.txtId = R.string.loop
        loopView.checkChangeCallback = this
        editText = view.findViewById(R.id.cgallery_slide_show_time_input)
        editText.requestFocus()
        // Attached before loadSettings sets the text, so the initial value also goes through the
        // range check.
        editText.addTextChangedListener(this)
        okView = view.findViewById(R.id.cgallery_slide_show_confirm)
        okView.setOnClickListener(this)
        cancelView = view.findViewById(R.id.cgallery_slide_show_cancel)
        cancelView.setOnClickListener(this)
    }

    fun saveSettings() {
        val edit = preferences.edit()
        // Parses the field directly, relying on onTextChanged having disabled confirm while the
        // field is empty.
        intervalTime = editText.text.toString().toInt()
        val containImageChecked = containImageView.isChecked
        val containVideoChecked = containVideoView.isChecked
        val randomOrderChecked = randomOrderView.isChecked
        val reversePlaybackChecked = reversePlaybackView.isChecked
        val loopChecked = loopView.isChecked
        edit.putInt(KEY_INTERVAL_TIME, intervalTime)
        edit.putBoolean(KEY_CONTAIN_IMAGE, containImageChecked)
        edit.putBoolean(KEY_CONTAIN_VIDEO, containVideoChecked)
        edit.putBoolean(KEY_RANDOM_ORDER, randomOrderChecked)
        edit.putBoolean(KEY_REVERSE_PLAYBACK, reversePlaybackChecked)
        edit.putBoolean(KEY_LOOP, loopChecked)
        // apply writes to disk asynchronously; the AutoPlaySettings instance is updated next so
        // the listener sees the new values right away.
        edit.apply()
        slideShowSetting.intervalTime = intervalTime
        slideShowSetting.setContainImage(containImageChecked)
        slideShowSetting.setContainVideo(containVideoChecked)
        slideShowSetting.isRandomOrder = randomOrderChecked
        slideShowSetting.isReversePlayback = reversePlaybackChecked
        slideShowSetting.isLoop = loopChecked
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    /**
     * Confirm saves before dismissing and notifies last, passing the updated settings object.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.cgallery_slide_show_cancel) {
            dismiss()
        } else if (id == R.id.cgallery_slide_show_confirm) {
            saveSettings()
            dismiss()
            listener?.onConfirm(slideShowSetting)
        }
    }

    // Interval must stay within 1..100; out-of-range input is reverted
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Example: typing 150 puts back the earlier text; 0 empties the field, which re-enters
        // here with empty text and disables confirm; 1..100 enables it.
        if (s.isNotEmpty()) {
            val interval = s.toString().toInt()
            if (interval > 100) {
                editText.setTextKeepState(intervalText)
            } else if (interval < 1) {
                editText.setTextKeepState("")
            } else {
                okView.isEnabled = true
            }
        } else {
            okView.isEnabled = false
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    override fun afterTextChanged(s: Editable) {

    }

    interface OnConfirmListener {
        fun onConfirm(settings: AutoPlaySettings)
    }

    /**
     * Preference keys shared by loadSettings and saveSettings; renaming one leaves the value
     * stored under the old key unread.
     */
    companion object {
        private const val KEY_INTERVAL_TIME = "key-interval-time"
        private const val KEY_RANDOM_ORDER = "key-random-order"
        private const val KEY_CONTAIN_IMAGE = "key-contain-image"
        private const val KEY_CONTAIN_VIDEO = "key-contain-video"
        private const val KEY_REVERSE_PLAYBACK = "key-reverse-playback"
        private const val KEY_LOOP = "key_loop"
    }
}

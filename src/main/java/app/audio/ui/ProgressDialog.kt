/*
 * A dialog with a transparent window that shows a percentage and a tip text, and that touches
 * outside it do not close. setProgress and setTips need onCreate to have run first, or the
 * lateinit views throw.
 */
package app.audio.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import res.R

class ProgressDialog(context: Context) : Dialog(context) {
    lateinit var progressView: AppCompatTextView
    lateinit var tipsView: AppCompatTextView

    fun setProgress(progress: Int) {
        // For example, 42 is shown as "42%".
        progressView.text = "%s".format("$progress%")
    }

    fun setTips(tips: String) {
        tipsView.text = tips
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_progress)
        progressView = requireViewById<AppCompatTextView>(R.id.tv_progress)
        tipsView = requireViewById<AppCompatTextView>(R.id.tv_tips)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }
}

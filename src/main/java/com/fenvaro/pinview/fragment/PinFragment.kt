/*
 * Runs a PIN screen in one of two modes, chosen by settingUp. In setup mode, the first valid entry
 * is held in firstEntry and a matching second entry is saved to SecurePrefs. In check mode, each
 * entry is compared with the kept PIN. On success, the callback is told, then the callback's next
 * fragment takes this fragment's place or the back stack is popped.
 */
package com.fenvaro.pinview.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.prefs.SecurePrefs
import pin.PinCallback
import videoeditor.effect.videomaker.R

/**
 * The PIN screen of the private album. With no PIN kept in SecurePrefs (and setup allowed) the
 * user types a new PIN twice; otherwise the PIN is checked against the kept one.
 */
open class PinFragment : Fragment() {
    private var callback: PinCallback? = null
    private var firstEntry: String? = null

    fun setCallback(callback: PinCallback?) {
        this.callback = callback
    }

    /**
     * Null arguments count as setup allowed. The value is read afresh on each use, so it turns
     * false once a PIN is saved.
     */
    private val settingUp: Boolean
        get() = arguments?.getBoolean(KEY_ALLOW_SETUP, true) != false &&
            SecurePrefs.get(requireContext()).getPassword() == null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pin_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks must not fall through to the screen below.
        view.isClickable = true
        val title = view.findViewById<TextView>(R.id.pin_title)
        val input = view.findViewById<EditText>(R.id.pin_input)
        title.setText(if (settingUp) R.string.pin_set_title else R.string.pin_enter_title)
        view.findViewById<Button>(R.id.pin_confirm).setOnClickListener {
            val pin = input.text.toString()
            // Clears the field before the checks, so every attempt, accepted or not, starts from
            // an empty input.
            input.text = null
            // With MIN_LENGTH 4, an entry such as 123 is refused in both modes and leaves
            // firstEntry as it was.
            if (pin.length < MIN_LENGTH) {
                Toast.makeText(it.context, R.string.pin_too_short, Toast.LENGTH_SHORT).show()
            } else if (settingUp) {
                val first = firstEntry
                if (first == null) {
                    firstEntry = pin
                    title.setText(R.string.pin_repeat_title)
                } else if (first == pin) {
                    SecurePrefs.get(it.context).setPassword(pin)
                    onSuccess()
                } else {
                    firstEntry = null
                    title.setText(R.string.pin_set_title)
                    Toast.makeText(it.context, R.string.pin_mismatch, Toast.LENGTH_SHORT).show()
                }
            } else if (pin == SecurePrefs.get(it.context).getPassword()) {
                onSuccess()
            } else {
                Toast.makeText(it.context, R.string.pin_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onSuccess() {
        // The local copy lets the shouldReplace call below use callback without a null check.
        val callback = callback
        callback?.onPinSuccess()
        val next = callback?.getNextFragment()
        if (next != null && callback.shouldReplace()) {
            // Replaces this fragment in its own container, tagged with the next fragment's class
            // name.
            parentFragmentManager.beginTransaction().replace(id, next, next.javaClass.simpleName).commit()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    companion object {
        /**
         * SetPinFragment.newInstance writes this same key as a literal, so the two must stay
         * equal.
         */
        private const val KEY_ALLOW_SETUP = "key-allow-setup"
        private const val MIN_LENGTH = 4

        fun newInstance(allowSetup: Boolean) = PinFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_ALLOW_SETUP, allowSetup) }
        }
    }
}

package com.fenvaro.pinview.fragment

import android.os.Bundle

/** The PIN screen in front of the private album: sets a PIN the first time, checks it after. */
class SetPinFragment : PinFragment() {
    companion object {
        fun newInstance(allowSetup: Boolean) = SetPinFragment().apply {
            arguments = Bundle().apply { putBoolean("key-allow-setup", allowSetup) }
        }
    }
}

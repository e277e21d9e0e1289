/*
 * Parcelable title and icon resource id, passed as a list in intent extras.
 */
package com.fenvaro.iab.params

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Feature(val title: String, val iconResId: Int) : Parcelable

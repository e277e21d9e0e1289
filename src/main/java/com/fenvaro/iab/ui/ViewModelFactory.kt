/*
 * Creates the InAppBillingViewModel for PurchasesActivity: whatever class is requested, create
 * returns a new InAppBillingViewModel built from the activity's application.
 */
package com.fenvaro.iab.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenvaro.iab.viewmodel.InAppBillingViewModel

internal class ViewModelFactory(
    private val activity: PurchasesActivity,
    application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return InAppBillingViewModel(activity.application) as T
    }
}

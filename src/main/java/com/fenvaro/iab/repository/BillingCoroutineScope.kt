/*
 * Provides a main-thread coroutine scope whose supervisor job stops one failing child from
 * cancelling its siblings.
 */
package com.fenvaro.iab.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class BillingCoroutineScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main
}

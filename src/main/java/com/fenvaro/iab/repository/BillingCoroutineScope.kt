package com.fenvaro.iab.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.m2_2
import kotlinx.coroutines.x0_2

class BillingCoroutineScope : CoroutineScope {
    override val coroutineContext = m2_2.b(null, 1, null) + x0_2.c()
}

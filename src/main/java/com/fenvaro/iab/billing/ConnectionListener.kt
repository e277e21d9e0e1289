/*
 * One callback reporting a connection's readiness and its integer response code.
 */
package com.fenvaro.iab.billing

interface ConnectionListener {
    fun onConnectionChanged(ready: Boolean, responseCode: Int)
}

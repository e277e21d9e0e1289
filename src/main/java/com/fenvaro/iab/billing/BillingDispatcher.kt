/*
 * Keeps three listener lists, for purchases, subscriptions and connection state, and fans billing
 * events out to them. Each notify method posts one runnable to the main looper, and that runnable
 * walks the matching list when it runs. Listeners are therefore called on the main thread, in the
 * order they were added, after the notify call has returned. notifyFinished and
 * notifyProductDetails reach both purchase and subscription listeners. clearListeners empties all
 * three lists, so anything already posted but not yet run reaches nobody.
 */
package com.fenvaro.iab.billing

import android.os.Handler
import android.os.Looper
import billing.IABPurchase
import billing.IABProduct

abstract class BillingDispatcher {

    private val purchasesListeners = ArrayList<PurchasesListener>()
    private val subscriptionListeners = ArrayList<SubscriptionListener>()
    private val connectionListeners = ArrayList<ConnectionListener>()

    /**
     * Returns ArrayList.add's result; the list does not check for duplicates, so a listener added
     * twice is called twice per event.
     */
    fun addPurchasesListener(listener: PurchasesListener) =
        purchasesListeners.add(listener)

    fun addSubscriptionListener(listener: SubscriptionListener) =
        subscriptionListeners.add(listener)

    fun addConnectionListener(listener: ConnectionListener) = connectionListeners.add(listener)

    open fun clearListeners() {
        purchasesListeners.clear()
        subscriptionListeners.clear()
        connectionListeners.clear()
    }

    fun notifyConnectionChanged(connected: Boolean, responseCode: Int) {
        postToMain {
            for (listener in connectionListeners) {
                listener.onConnectionChanged(connected, responseCode)
            }
        }
    }

    fun notifyPurchase(purchase: IABPurchase, successful: Boolean) {
        postToMain {
            for (listener in purchasesListeners) {
                if (successful) {
                    listener.onPurchased(purchase)
                } else {
                    listener.onPurchaseFailed(purchase)
                }
            }
        }
    }

    /**
     * A failed subscription goes to onSubscriptionResult rather than to a failure-named callback,
     * so implementations must check the purchase state there.
     */
    fun notifySubscription(purchase: IABPurchase, successful: Boolean) {
        postToMain {
            for (listener in subscriptionListeners) {
                if (successful) {
                    listener.onSubscriptionSuccess(purchase)
                } else {
                    listener.onSubscriptionResult(purchase)
                }
            }
        }
    }

    fun notifyFinished() {
        postToMain {
            for (listener in purchasesListeners) {
                listener.onFinished()
            }
            for (listener in subscriptionListeners) {
                listener.onFinished()
            }
        }
    }

    fun notifyProductDetails(productDetailsMap: Map<String, IABProduct>) {
        postToMain {
            for (listener in purchasesListeners) {
                listener.onProductDetailsLoaded(productDetailsMap)
            }
            for (listener in subscriptionListeners) {
                listener.onProductDetailsLoaded(productDetailsMap)
            }
        }
    }

    // Listeners are always notified on the main thread.
    fun postToMain(runnable: Runnable) {
        // A new Handler is created per call; even from the main thread the runnable runs later,
        // never inline.
        Handler(Looper.getMainLooper()).post(runnable)
    }
}

package util

import app.shop.ShopUtils

/** Runs a click's action unless the last accepted click came less than 500 ms before. */
object ClickDebouncer {
    operator fun invoke(action: () -> Unit) {
        if (!ShopUtils.isFastClick(500)) action()
    }
}

/*
 * Delivers the first non-null value to result, then unregisters; null values keep the observer
 * attached.
 */
package app.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnce(result: (T) -> Unit){
    observeForever(object : Observer<T> {
        override fun onChanged(t: T?) {
            if (t != null) {
                result.invoke(t)
                removeObserver(this)
            }
        }
    })
}

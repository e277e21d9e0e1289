/*
 * Stand-in for the house promotion library's ad result callback (not in the tree, can't be had).
 */
package promotion

interface AdsResultListener {
    fun onAdsResult(extra: ArrayList<*>?): Boolean
}

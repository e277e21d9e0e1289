/*
 * Selection callbacks with empty defaults, so implementers override only what they need.
 */
package app.listener

import android.view.View

interface ItemSelectionListener {
    fun onPositionChanged(position : Int){
    }

    fun onItemClick(view: View, position: Int){

    }
}

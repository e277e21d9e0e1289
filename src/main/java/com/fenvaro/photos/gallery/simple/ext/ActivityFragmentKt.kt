/*
 * Helpers that let activities place fragments in a container and make the status and navigation
 * bars transparent. addFragment and replaceFragment both pass their change to
 * commitFragmentTransaction, which sets the fade animations and commits. pushFragment is
 * addFragment with a back-stack entry and animation. setTransparentSystemBars edits the window in
 * one pass: first the soft-input and window flags, then the decor view's system UI bits, then the
 * bar colors, and on Android P and later the cutout mode.
 */
package com.fenvaro.photos.gallery.simple.ext

import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fenvaro.photos.gallery.simple.R
import app.gallery.ui.ViewUtils

/**
 * Adds the fragment on top of whatever already sits in layoutId, so the earlier fragment stays
 * attached beneath it. With addToBackStack, the back key pops the new one off. The tag may be
 * null; when given, the fragment can later be found by it.
 */
fun AppCompatActivity.addFragment(
    fragment: Fragment,
    layoutId: Int,
    fragmentTag: String?,
    addToBackStack: Boolean = true,
    animate: Boolean = true
) {
    supportFragmentManager.commitFragmentTransaction(animate) {
        add(layoutId, fragment, fragmentTag)
        if (addToBackStack) {
            // A null back-stack name means the entry can only be popped in order, not by name.
            addToBackStack(null)
        }
    }
}

/** Shows the fragment over the current one; back brings the current one again. */
fun AppCompatActivity.pushFragment(fragment: Fragment, layoutId: Int, fragmentTag: String?) =
    addFragment(fragment, layoutId, fragmentTag)

/**
 * Lays the content out behind the status bar, and behind the navigation bar unless
 * preserveNavigationBar is set, then fills both bars with a color. Int.MAX_VALUE in either color
 * parameter means "not given", and the theme's systemBarColor attribute is used instead. A caller
 * passing Int.MAX_VALUE as a real color therefore gets the default.
 */
fun AppCompatActivity.setTransparentSystemBars(
    isNightMode: Boolean,
    statusBarColor: Int = Int.MAX_VALUE,
    preserveNavigationBar: Boolean = false,
    navigationBarUseDarkIcons: Boolean = isNightMode,
    navigationBarColor: Int = Int.MAX_VALUE
) {
    with(window) {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        decorView.apply {
            // Starts from the current bits so that flags set elsewhere, such as by
            // setImmersiveMode, survive; only the bits named below change.
            var flags = systemUiVisibility
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            if (!preserveNavigationBar) {
                // Only the layout bit is set here; the navigation bar itself stays visible.
                flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            }
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // Night mode clears the light status bar flag (light icons) and day mode sets it.
            flags = if (isNightMode) {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            // The light navigation bar flag exists from Android O, and earlier versions leave it
            // untouched. When navigationBarUseDarkIcons is true the flag is cleared, otherwise it
            // is set; by default this follows isNightMode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags = if (navigationBarUseDarkIcons) {
                    flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                } else {
                    flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
            }
            systemUiVisibility = flags
        }
        // The window needs this flag to paint the bar colors set below.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // Resolved once from the activity's theme and shared by both bars. Example: statusBarColor
        // = 0xFF000000.toInt() with navigationBarColor left at its default gives a black status
        // bar and a navigation bar in the theme color.
        val defaultColor = ViewUtils.getColorAttr(this@setTransparentSystemBars, R.attr.systemBarColor)
        val statusBarActualColor = if (statusBarColor != Int.MAX_VALUE) {
            statusBarColor
        } else {
            defaultColor
        }

        val navigationBarActualColor = if (navigationBarColor != Int.MAX_VALUE) {
            navigationBarColor
        } else {
            defaultColor
        }
        this.navigationBarColor = navigationBarActualColor
        this.statusBarColor = statusBarActualColor

        // Set cutout mode for notch screens
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The assignment calls setAttributes, which is what makes the window apply the new
            // cutout mode.
            attributes = attributes.apply {
                layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }
}

/**
 * Removes every fragment currently in layoutId and puts this one there; with addToBackStack, back
 * restores the removed ones. The other arguments work as in addFragment.
 */
fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    layoutId: Int,
    fragmentTag: String?,
    addToBackStack: Boolean = true,
    animate: Boolean = true
) {
    supportFragmentManager.commitFragmentTransaction(animate) {
        replace(layoutId, fragment, fragmentTag)
        if (addToBackStack) {
            addToBackStack(null)
        }
    }
}

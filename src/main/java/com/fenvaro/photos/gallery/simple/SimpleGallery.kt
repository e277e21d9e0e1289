/*
 * Entry point for the media picker: a singleton starts the local media index in the background,
 * and static helpers open CGallerySelectActivity and read what it returns. The two start methods
 * pack their options under fixed string keys into the intent and start it for a result with the
 * caller's requestCode. The getSelected helpers then read the key-select-* extras from the result
 * intent and return empty lists when an extra is missing. init prepares the select process for the
 * given application.
 */
package com.fenvaro.photos.gallery.simple

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import kotlinx.coroutines.launch
import net.fenvaro.android.xmlparser.application.AbstractApplication
import provider.GalleryDirProvider
import utils.DefaultScope
import utils.StorageConfig
import app.gallery.ui.SelectProcessInitializer

open class SimpleGallery {
    /**
     * Set on the calling thread straight after the launch, not when the work finishes, so a second
     * call returns at once even while the first load is still running.
     */
    private var initialized = false
    fun initDataOnce(context: Context, galleryDirProvider: GalleryDirProvider? = null) {
        if (initialized) {
            return
        }
        // Storage setup runs before repository initialization inside the same coroutine, so the
        // repository starts after storage is configured.
        DefaultScope().launch {
            StorageConfig.initStorage(context, null)
            LocalMediaRepository.initialize(context.applicationContext)
        }
        initialized = true
    }

    /** Reads the MediaStore into the index again (after media access was granted). */
    fun reload(context: Context) {
        DefaultScope().launch {
            // initialize returns the repository that loadAllMedia is called on; unlike
            // initDataOnce there is no guard, so each call launches a new load.
            LocalMediaRepository.initialize(context.applicationContext).loadAllMedia()
        }
    }

    companion object {
        private var instance: SimpleGallery? = null

        @Synchronized
        fun getInstance(): SimpleGallery {
            if (instance == null)
                instance = SimpleGallery()
            // Cannot fail, because the field was filled just above while the lock is held.
            return instance!!
        }

        /**
         * 获取选择的媒资类型
         */
        fun getSelectedMimeTypes(data: Intent): ArrayList<String> {
            // Returns an empty list when the extra is missing or null. When it is present, the
            // list taken from the intent is returned directly, while paths and uris are added to a
            // fresh list.
            val mimeTypes = arrayListOf<String>()
            if (data.hasExtra("key-select-mime-types")) {
                val array = data.getStringArrayListExtra("key-select-mime-types")
                if (array != null) {
                    return array
                }
            }
            return mimeTypes
        }

        /**
         * 获取选择的媒资路径
         */
        fun getSelectedPaths(data: Intent): ArrayList<String> {
            // Missing or null extras give an empty list, so callers never get null.
            val medias = arrayListOf<String>()
            if (data.hasExtra("key-select-paths")) {
                val array = data.getStringArrayListExtra("key-select-paths")
                if (array != null) {
                    medias.addAll(array)
                }
            }
            return medias
        }

        /**
         * 获取选择的媒资Uri
         */
        @JvmStatic
        fun getSelectedUris(data: Intent): ArrayList<Uri> {
            // Same pattern as getSelectedPaths, but reads parcelable Uri values.
            val uris = arrayListOf<Uri>()
            if (data.hasExtra("key-select-uris")) {
                val array = data.getParcelableArrayListExtra<Uri>("key-select-uris")
                if (array != null) {
                    uris.addAll(array)
                }
            }
            return uris
        }

        /**
         * 初始化
         *
         * @param application 传入自己的Application
         */
        fun init(application: AbstractApplication) {
            SelectProcessInitializer.initSelectProcess(application)
        }

        /**
         * 打开媒体资源选择器
         * @param requestCode 请求码
         * @param mediaType 可选择的媒资类型
         * @param maxSelectCount 最大可选择媒资数
         * @param finishActivity 点击Done后是否结束当前页面
         * @param selectBundle 供与业务方做数据交换的Bundle对象，索引通过key = "args-select-bundle"
         * @param fullScreen 是否使用SystemUI全面屏模式
         */
        @JvmStatic
        fun startSelectActivity(
            activity: Activity, requestCode: Int,
            mediaType: Int = 1,
            minSelectCount: Int = 1,
            maxSelectCount: Int = 9,
            containVideo4K: Boolean = true,
            finishActivity: Boolean = true,
            selectBundle: Bundle? = null,
            fullScreen: Boolean = false,
            containCameraBtn: Boolean = false,
            containSample: Boolean = false,
            darkTheme: Boolean = false,
            filterOutGif: Boolean = false
        ) {
            // Counts are passed on unchanged, and the defaults store min 1 and max 9.
            val intent = Intent(activity, CGallerySelectActivity::class.java)
            val bundle = Bundle().apply {
                putInt("args-media-type", mediaType)
                putInt("args-max-select-count", maxSelectCount)
                putInt("args-min-select-count", minSelectCount)
                putBoolean("args-contain-video-4K", containVideo4K)
                putBoolean("args-finish-activity", finishActivity)
                // The key is left out rather than set to null, so the picker sees it as absent
                // when no bundle was given.
                if (selectBundle != null) {
                    putBundle("args-select-bundle", selectBundle)
                }
                putBoolean("key-full-screen", fullScreen)
                putBoolean("args-contain-camera-btn", containCameraBtn)
                putBoolean("args-contain-sample", containSample)
                putBoolean("args-filter-out-gif", filterOutGif)
                putBoolean("args-dark-theme", darkTheme)
            }
            // putExtras adds the bundle's entries as top-level extras, which is why the picker
            // reads them by key and not from a nested bundle.
            intent.putExtras(bundle)
            // The result comes back to this activity's onActivityResult with the same requestCode,
            // and its data intent is what the getSelected helpers read.
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * 在Fragment中打开媒体资源选择器
         *
         * @param maxSelectCount 最大可选择媒资数
         * @param finishActivity 点击Done后是否结束当前页面
         */
        @JvmStatic
        fun startSelectFromFragment(
            fragment: Fragment,
            requestCode: Int,
            mediaType: Int,
            minSelectCount: Int,
            maxSelectCount: Int,
            containVideo4K: Boolean,
            finishActivity: Boolean
        ): Boolean =
            startSelectFromFragmentWithOptions(
                fragment, requestCode,
                mediaType = mediaType,
                minSelectCount = minSelectCount,
                maxSelectCount = maxSelectCount,
                containVideo4K = containVideo4K,
                finishActivity = finishActivity
            )
        @JvmStatic
        fun startSelectFromFragmentWithOptions(
            fragment: Fragment, requestCode: Int,
            mediaType: Int = 1,
            minSelectCount: Int = 1,
            maxSelectCount: Int = 9,
            containVideo4K: Boolean = true,
            finishActivity: Boolean = true,
            selectBundle: Bundle? = null,
            fullScreen: Boolean = false,
            containCameraBtn: Boolean = false,
            containSample: Boolean = false,
            darkTheme: Boolean = false,
            filterOutGif: Boolean = false
        ): Boolean {
            // context is null while the fragment is not attached to a host.
            val ctx = fragment.context ?: return false
            val intent = Intent(ctx, CGallerySelectActivity::class.java)
            val bundle = Bundle().apply {
                putInt("args-media-type", mediaType)
                putInt("args-max-select-count", maxSelectCount)
                putInt("args-min-select-count", minSelectCount)
                putBoolean("args-contain-video-4K", containVideo4K)
                putBoolean("args-finish-activity", finishActivity)
                if (selectBundle != null) {
                    putBundle("args-select-bundle", selectBundle)
                }
                putBoolean("key-full-screen", fullScreen)
                putBoolean("args-contain-camera-btn", containCameraBtn)
                putBoolean("args-contain-sample", containSample)
                putBoolean("args-filter-out-gif", filterOutGif)
                putBoolean("args-dark-theme", darkTheme)
            }
            intent.putExtras(bundle)
            // Started from the fragment, so the result goes to the fragment's onActivityResult
            // matched by requestCode, not to the host activity's.
            fragment.startActivityForResult(intent, requestCode)
            return true
        }
    }
}

/*
 * Shares progress reporting and repository setup among the gallery view models. ProgressTracker
 * turns listener callbacks into ProgressData and publishes it on progressLiveData from a
 * main-thread scope, so callbacks can arrive from any thread. onError and onComplete change the
 * object created by the last onProgress, so onProgress has to be called first.
 */
package com.fenvaro.photos.gallery.simple.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.progress.ProgressData
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseGalleryViewModel(application: Application) : AndroidViewModel(application) {

    val progressLiveData = MutableLiveData<ProgressData>()

    /**
     * Uses the main dispatcher so notifyProgress can set value instead of posting it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    val progressListener: ProgressListener = ProgressTracker()

    fun initData() {
        viewModelScope.launch {
            //初始化仓库
            val repo = LocalMediaRepository.initialize(getApplication())
            repo.clearCache()
        }
    }

    fun clearData() {
        viewModelScope.launch {
            //初始化仓库
            LocalMediaRepository.initialize(getApplication()).loadAllMedia()
        }
    }

    fun resetProgress() {
        // Publishes a new object at 0, so the next operation starts from a clean value.
        progressLiveData.value = ProgressData(0)
    }

    inner class ProgressTracker : ProgressListener {
        private lateinit var progressData: ProgressData

        override fun onProgress(progress: Int) {
            // Each step creates a new object, so every published value is a different instance.
            progressData = ProgressData(progress)

            progressData.setCancelled(true)

            notifyProgress()
        }

        override fun onError(progress: Int) {
            // Updates the last object in place, so the same instance is published again.
            progressData.setProgress(progress)

            progressData.setCancelled(false)

            progressData.setFinished(false)

            notifyProgress()
        }

        override fun onComplete() {
            progressData.setFinished(true)

            progressData.setCancelled(false)

            notifyProgress()
        }

        /**
         * Called after every callback, so observers get each state change.
         */
        fun notifyProgress() {
            //通过协程将新进度对象传送给LiveData
            scope.launch {
                // #setValue(T value) 只能在UI线程使用，要在异步线程修改数据使用 #postValue(T value)
                progressLiveData.value = progressData
            }
        }
    }
}

/*
 * Caches template assets on the app's external storage and streams template lists from a local
 * source and then a remote one. Construction creates the template, font and pag folders.
 * downloadTemplate then fills the model's TemplateLocal with paths in a fixed order: pag files,
 * fonts, music (downloaded or pulled out of the first pag file), then the opening pag. An asset is
 * reused when a file of that name already passes Md5Verifier; otherwise it is fetched through
 * FileDownloader by prefixing SERVER_ADDRESS to its relative url.
 */
package com.fenvaro.template.editor.dataSource

import android.content.Context
import android.util.Log
import app.template.Md5Verifier
import com.fenvaro.media.matrix.editor_v2.pag.AVPag
import com.fenvaro.template.editor.data.FileModel
import com.fenvaro.template.editor.data.TemplateLocal
import com.fenvaro.template.editor.data.TemplateModel
import app.config.ServerHost
import app.download.FileDownloader
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TemplateListRepository(
    context: Context,
    private val localDataSource: TemplateListLocalDataSource,
    private val remoteDataSource: TemplateListRemoteDataSource,
) {
    /**
     * Keeps the last slash, so an address ending in a/list.json gives "/list.json"; both data
     * sources receive this as the remote path.
     */
    private val remotePath = REMOTE_FILE_ADDRESS.substring(REMOTE_FILE_ADDRESS.lastIndexOf("/"))
    private val templateDir = File(context.getExternalFilesDir(null), TEMPLATES_FOLDER_NAME)
    private val fontsDir = File(context.getExternalFilesDir(null), FONTS_FOLDER_NAME)
    private val pagDir = File(context.getExternalFilesDir(null), PAG_FOLDER_NAME)

    /**
     * The true branches are empty, so mkdirs runs only when a folder is missing or is not a
     * directory; its result is not checked.
     */
    init {
        if (templateDir.exists() && templateDir.isDirectory) {
        } else {
            templateDir.mkdirs()
        }
        if (fontsDir.exists() && fontsDir.isDirectory) {
        } else {
            fontsDir.mkdirs()
        }
        if (pagDir.exists() && pagDir.isDirectory) {
        } else {
            pagDir.mkdirs()
        }
    }

    /**
     * Only cancels the downloader's call; files already stored in the three folders stay on disk.
     */
    fun clearCache() {
        FileDownloader.cancelCall()
    }

    /**
     * Font names drop the slash because of the +1, so "/f/a.ttf" gives "a.ttf". A failed font
     * download is only logged and never fails the template. If local is null, no path is recorded.
     * Called from downloadTemplate after local has been created.
     */
    private fun downloadFonts(templateModel: TemplateModel) {
        templateModel.local?.localFonts?.clear()
        val fontModels = templateModel.fontModels
        fontModels?.forEach { fontModel: FileModel ->
            val fontsFileName = fontModel.url.substring(fontModel.url.lastIndexOf("/") + 1)
            LogUtils.debug(
                TAG, "downloadFonts: fontsFileName=$fontsFileName"
            )
            val fontFile = File(fontsDir.absolutePath, fontsFileName)
            if (fontFile.exists() && fontFile.isFile && Md5Verifier.verify(
                    fontModel.md5, fontFile
                )
            ) {
                LogUtils.debug(TAG, "downloadFonts: has Cache")
                templateModel.local?.localFonts?.add(fontFile.path)
            } else {
                val result = FileDownloader.downloadFile(
                    SERVER_ADDRESS + fontModel.url, fontsDir.absolutePath, fontsFileName
                )
                if (result) {
                    templateModel.local?.localFonts?.add(fontFile.path)
                }
                LogUtils.debug(
                    TAG, "downloadFonts: $fontsFileName, $result"
                )
            }
        }
    }

    /**
     * Returns false at the first pag, music or opening pag that cannot be obtained; paths added
     * before that stay in local. Cached files and downloads use the same name, so a later call
     * reuses whatever passes the md5 check.
     */
    fun downloadTemplate(templateModel: TemplateModel): Boolean {
        if (templateModel.local == null) {
            templateModel.local = TemplateLocal()
        }
        // Cleared so repeated calls don't append duplicate paths; localMusic and openingPag are
        // only overwritten when set again.
        templateModel.local?.localPagFiles?.clear()
        val targetDir = pagDir.absolutePath
        // pagUrls, each entry and its url must be non-null, or this throws NullPointerException.
        for (urlModel in templateModel.pagUrls!!) {
            // Unlike font names, this keeps the leading slash, so "/x/a.pag" gives "/a.pag"; File
            // still places it under targetDir.
            val pagFileName = urlModel!!.url!!.substring(urlModel.url!!.lastIndexOf("/"))
            val file = File(targetDir, pagFileName)
            if (file.exists() && file.isFile && Md5Verifier.verify(urlModel.md5, file)) {
                templateModel.local?.localPagFiles?.add(file.path)
            } else {
                val result =
                    FileDownloader.downloadFile(SERVER_ADDRESS + urlModel.url, targetDir, pagFileName)
                if (result) {
                    templateModel.local?.localPagFiles?.add(file.path)
                } else {
                    return false
                }
            }
        }
        // Runs only after every pag file succeeded and before music, and font failures cannot
        // change the result.
        downloadFonts(templateModel)
        if (templateModel.musicUrl != null) {
            val musicFileName = templateModel.musicUrl?.url!!.substring(
                templateModel.musicUrl?.url!!.lastIndexOf("/")
            )
            // Music is stored in the pag folder, not in a folder of its own.
            val musicFile = File(targetDir, musicFileName)
            if (musicFile.exists() && musicFile.isFile && Md5Verifier.verify(
                    templateModel.musicUrl?.md5, musicFile
                )
            ) {
                templateModel.local?.localMusic = musicFile.path
            } else {
                val result = FileDownloader.downloadFile(
                    SERVER_ADDRESS + templateModel.musicUrl?.url, targetDir, musicFileName
                )
                if (result) {
                    templateModel.local?.localMusic = musicFile.path
                } else {
                    return false
                }
            }
        } else if (templateModel.templateType == 0 || templateModel.templateType == 1) {
            // No separate music file: take the audio track out of the first pag file
            templateModel.local?.localPagFiles?.let { localPagFiles ->
                val path = localPagFiles[0]
                // The name keeps its slash, so "/a.pag" is passed on and becomes "/a.mp4" in the
                // same folder.
                val pagFileName = path.substring(path.lastIndexOf("/"))
                // Extraction failures are swallowed inside, so they never make this method return
                // false.
                extractAudioFromPag(templateModel, path, targetDir, pagFileName)
            }
        }
        // The opening pag is optional; with no url nothing is set and the method still returns
        // true.
        if (templateModel.openingPagUrl != null) {
            val openingPagFileName = templateModel.openingPagUrl?.url!!.substring(
                templateModel.openingPagUrl?.url!!.lastIndexOf("/")
            )
            val openingPagFile = File(targetDir, openingPagFileName)
            if (openingPagFile.exists() && openingPagFile.isFile && Md5Verifier.verify(
                    templateModel.openingPagUrl?.md5, openingPagFile
                )
            ) {
                templateModel.local?.openingPag = openingPagFile.path
            } else {
                val result = FileDownloader.downloadFile(
                    SERVER_ADDRESS + templateModel.openingPagUrl?.url, targetDir, openingPagFileName
                )
                if (result) {
                    templateModel.local?.openingPag = openingPagFile.path
                } else {
                    return false
                }
            }
        }
        return true
    }

    private fun extractAudioFromPag(
        templateModel: TemplateModel,
        templatePath: String,
        targetDir: String,
        pagFileName: String
    ) {
        // Replaces every ".pag" in the name, so "/a.pag" becomes "/a.mp4".
        val musicFile = File(targetDir, pagFileName.replace(".pag", ".mp4"))
        // Any earlier output is deleted without an md5 check, so the audio is written anew on each
        // call.
        if (musicFile.exists() && musicFile.isFile) {
            try {
                musicFile.delete()
            } catch (_: Exception) {
            }
        }
        var channel: FileChannel? = null
        try {
            // Any exception while opening the pag or writing leaves localMusic unchanged and is
            // only logged.
            val pag = AVPag(templatePath, true)
            channel = FileOutputStream(musicFile).channel
            channel.write(pag.audioBytes())
            templateModel.local?.localMusic = musicFile.path
        } catch (exception: Exception) {
            Log.i(TAG, "extraAudioFromPag: 无法提取音频文件")
        } finally {
            // Closed in finally so the stream is released even when the write throws.
            try {
                channel?.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Emits the list inside each result, the local one first and then the remote one.
     */
    fun loadTemplates(): Flow<List<TemplateModel>> = flow {
        // Local errors are caught and printed so the remote load still runs; remote errors reach
        // the collector.
        try {
            localDataSource.loadLocalTemplateList(templateDir.absolutePath, remotePath)
                .collect { templateData ->
                    LogUtils.debug(TAG, "getTemplates: Local data emit")
                    templateData.templateData.let { emit(it) }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        remoteDataSource.loadRemoteTemplateList(
            templateDir.absolutePath, remotePath
        ).collect { templateData ->
            templateData.templateData.let { emit(it) }
        }
    }

    /**
     * Same order and error handling as loadTemplates, but emits each whole result object rather
     * than its templateData.
     */
    fun loadTemplatesOrFetch() = flow {
        try {
            localDataSource.loadLocalTemplateList(templateDir.absolutePath, remotePath).collect {
                templateData ->
                LogUtils.debug(TAG, "getTemplates: Local data emit")
                templateData.let { emit(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        remoteDataSource.loadRemoteTemplateList(
            templateDir.absolutePath, remotePath
        ).collect { templateData ->
            templateData.let { emit(it) }
        }
    }

    companion object {
        private const val TAG = "TemplateListRepository"
        private const val TEMPLATES_FOLDER_NAME = "template"
        private const val FONTS_FOLDER_NAME = "fonts"
        private const val PAG_FOLDER_NAME = "pag"
        private const val REMOTE_FILE_ADDRESS =
            "https://templates.example/TemplateEditor/category/template_list_combine.json"
        /**
         * A getter, so ServerHost.resolve runs on every use; its result is prefixed to each
         * relative asset url.
         */
        private val SERVER_ADDRESS get() = ServerHost.resolve("https://templates.example/TemplateEditor/")
    }
}

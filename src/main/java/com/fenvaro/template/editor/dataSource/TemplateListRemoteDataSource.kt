/*
 * Downloads the combined template list JSON into the given directory and file name, then parses
 * that saved file into a flow that emits one model. Both steps run only when the flow is
 * collected, and a failed download or parse is logged and ends the flow with no value.
 */
package com.fenvaro.template.editor.dataSource

import com.fenvaro.template.editor.data.TemplateListModel
import com.google.gson.Gson
import app.config.ServerHost
import app.download.FileDownloader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class TemplateListRemoteDataSource {
    private val gson = Gson()
    suspend fun loadRemoteTemplateList(saveDir:String, saveFileName:String): Flow<TemplateListModel> = flow {
        val templateListUrl = ServerHost.resolve("https://photo.example/TemplateEditor/category/template_list_combine.json")

        val success = FileDownloader.downloadFile(templateListUrl, saveDir, saveFileName)
        // Returning here skips parsing, so any older file left at that path is not read.
        if(!success){
            LogUtils.error(TAG, "getTemplateList error")
            return@flow
        }

        val file = File(saveDir, saveFileName)
        try{
            val list = gson.fromJson(BufferedReader(FileReader(file)), TemplateListModel::class.java)
            emit(list)
        }catch (e: Exception){
            e.printStackTrace()
            LogUtils.error(TAG, "getTemplateList error")
        }
    }

    companion object{
        private const val TAG = "TemplateListRemoteDataSource"
    }
}

/*
 * Reads a saved template list from disk and offers it as a flow that emits at most one parsed
 * model.
 */
package com.fenvaro.template.editor.dataSource

import com.fenvaro.template.editor.data.TemplateListModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class TemplateListLocalDataSource {
    private val gson = Gson()
    suspend fun loadLocalTemplateList(saveDir:String, saveFileName:String):Flow<TemplateListModel> = flow {
        val file = File(saveDir, saveFileName)
        // A missing path or a directory ends the flow without a value, so collectors see no
        // emission rather than an error.
        if(!file.exists() || !file.isFile) {
            return@flow
        }

        try{
            // Nothing is read until the flow is collected.
            val list = gson.fromJson(BufferedReader(FileReader(file)), TemplateListModel::class.java)
            emit(list)
        }catch (e: Exception){
            // An unreadable cached list simply yields an empty flow
        }
    }
}

/*
 * Builds the editor's dependencies by hand. Each data-source factory returns a new instance.
 * createRepository takes both sources plus a Context, so callers build the sources first and pass
 * them in. The log callback comes from LogUtilCallbackProvider. The preview callback is a new
 * PreviewCallbackImpl, seen by callers only as a VideoEditorCallback.
 */
package app.editor.di

import android.content.Context
import app.log.LogUtilCallback
import appmodule.LogUtilCallbackProvider
import callback.VideoEditorCallback
import com.fenvaro.template.editor.dataSource.TemplateListLocalDataSource
import com.fenvaro.template.editor.dataSource.TemplateListRemoteDataSource
import com.fenvaro.template.editor.dataSource.TemplateListRepository
import videoeditor.effect.videomaker.callback.PreviewCallbackImpl

object EditorProvider {

    fun createLogUtilCallback() : LogUtilCallback =  LogUtilCallbackProvider.provide()

    fun createLocalDataSource(): TemplateListLocalDataSource {
        return TemplateListLocalDataSource()
    }

    fun createRemoteDataSource(): TemplateListRemoteDataSource {
        return TemplateListRemoteDataSource()
    }

    fun createRepository(
        context: Context,
        templateListLocalDataSource: TemplateListLocalDataSource,
        templateListRemoteDataSource: TemplateListRemoteDataSource
    ): TemplateListRepository {
        return TemplateListRepository(context, templateListLocalDataSource, templateListRemoteDataSource)
    }

    fun createPreviewCallback(): VideoEditorCallback = PreviewCallbackImpl()

}

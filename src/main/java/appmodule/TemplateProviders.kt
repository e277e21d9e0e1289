/*
 * Factory functions that build the template list repository and its two data sources; each call
 * returns a new instance. The repository takes the local source before the remote one, the reverse
 * of provide's parameter order.
 */
package appmodule

import android.content.Context
import com.fenvaro.template.editor.dataSource.TemplateListLocalDataSource
import com.fenvaro.template.editor.dataSource.TemplateListRemoteDataSource
import com.fenvaro.template.editor.dataSource.TemplateListRepository

object TemplateRepositoryProvider {
    @JvmStatic
    fun provide(
        context: Context,
        remoteDataSource: TemplateListRemoteDataSource,
        localDataSource: TemplateListLocalDataSource,
    ) = TemplateListRepository(context, localDataSource, remoteDataSource)
}

object RemoteDataSourceProvider {
    @JvmStatic
    fun provide() = TemplateListRemoteDataSource()
}

object LocalDataSourceProvider {
    @JvmStatic
    fun provide() = TemplateListLocalDataSource()
}

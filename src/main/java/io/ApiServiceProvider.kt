/*
 * Builds Retrofit clients for the home-theme endpoints, one per base address, with Moshi parsing
 * the theme config into HomeThemeResponse. Each get call builds a new client. The base address
 * passes through ServerHost.resolve first.
 */
package io

import app.config.ServerHost
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming
import videoeditor.effect.videomaker.vo.HomeThemeResponse

/** The home-theme server: the current theme and its files. */
interface ApiService {
    @GET("HomeTheme/Config/home_theme.json")
    suspend fun getHomeTheme(): Response<HomeThemeResponse>

    /**
     * Streaming stops Retrofit from reading the whole file into memory, so the caller reads the
     * body as it arrives.
     */
    @Streaming
    @GET("HomeTheme/{name}")
    suspend fun downloadHomeThemeResources(@Path("name") name: String): Response<ResponseBody>
}

/** The primary and the secondary home-theme server. */
object ApiServiceProvider {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private fun create(baseUrl: String): ApiService = Retrofit.Builder()
        .baseUrl(ServerHost.resolve(baseUrl))
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(ApiService::class.java)

    @JvmStatic
    fun getPrimaryService(): ApiService = create("https://photo.example/")

    @JvmStatic
    fun getSecondaryService(): ApiService = create("https://cdn.example/")
}

/*
 * Declares the Retrofit calls to the content server and shares one lazily built client. Each call
 * takes a full URL through @Url, so the base URL is needed only to build the client. The list
 * calls are suspend functions parsed by Gson; download returns the raw body.
 */
package com.fenvaro.video.editor.base.api

import app.config.ServerUrls
import com.fenvaro.video.editor.base.data.dao.AudioGroupList
import com.fenvaro.video.editor.base.data.dao.CoBackgroundGroupList
import com.fenvaro.video.editor.base.data.dao.CoBaseVideoEndingGroupList
import com.fenvaro.video.editor.base.data.dao.CoEffectGroupList
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The content server: the config lists (full URLs) and the item files. */
interface CoService {
    @Streaming
    @GET
    fun download(@Url url: String): Call<ResponseBody>

    @GET
    suspend fun searchAudios(@Url url: String): AudioGroupList?

    @GET
    suspend fun searchCoVideoEffect(@Url url: String): CoEffectGroupList?

    @GET
    suspend fun searchCoVideoBackground(@Url url: String): CoBackgroundGroupList?

    @GET
    suspend fun searchCoBaseVideoEnding(@Url url: String): CoBaseVideoEndingGroupList?

    companion object {
        // Built on first use and then reused by every getInstance caller; the base URL is the one
        // ServerUrls gives for true.
        private val service: CoService by lazy {
            Retrofit.Builder()
                .baseUrl(ServerUrls.getBaseUrl(true))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CoService::class.java)
        }

        @JvmStatic
        fun getInstance(): CoService = service
    }
}

/*
 * Retrofit service for the statistics server. Each of the three calls posts a form whose fields
 * come from one map and whose headers come from another. Each returns an unexecuted Call, which
 * the caller must execute or enqueue to get the JSON reply, and Moshi parses that reply into an
 * EventResult.
 */
package api

import android.content.Context
import app.config.ServerHost
import com.fenvaro.promotion.statistics.po.EventResult
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The statistics server: the daily user ping and the event counts, posted as forms.
 */
interface ApiClientProvider {
    @FormUrlEncoded
    @POST("statistics/user")
    fun statisticsUser(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, String>): Call<EventResult>

    /**
     * Retrofit rejects a null key or a null value in a FieldMap with an exception when it builds
     * the request, even though this map's type allows nulls.
     */
    @FormUrlEncoded
    @POST("statistics/event")
    fun statisticsEvent(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String?, String?>): Call<EventResult>

    @FormUrlEncoded
    @POST("statistics/eventList")
    fun statisticsEventList(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String?, String?>): Call<EventResult>

    companion object {
        private const val BASE_URL = "https://statistics.example/"

        // Builds a new Retrofit client and service on every call. Retrofit requires the resolved
        // base URL to end with a slash, as BASE_URL does.
        fun getInstance(context: Context): ApiClientProvider =
            Retrofit.Builder()
                .baseUrl(ServerHost.resolve(BASE_URL))
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                .build()
                .create(ApiClientProvider::class.java)
    }
}

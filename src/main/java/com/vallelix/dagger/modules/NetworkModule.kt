/*
 * Reads the server settings from a properties file in the app's assets and builds the HTTP stack
 * on them. JSON dates go through an offset date-time adapter, and every request gets a bearer
 * token header while a token is stored. Retrofit ties the base URL, that client and that JSON
 * converter together, so the environment, Gson and client must exist before Retrofit is built.
 */
package com.vallelix.dagger.modules

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.vallelix.Environment
import com.vallelix.util.SharedStorageUtils
import com.vallelix.util.ZonedDateTimeAdapter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Properties

object NetworkModule {

    private const val ENVIRONMENT_FILE = "environment.properties"

    @JvmStatic
    fun getEnvironment(context: Context): Environment {
        val properties = Properties()
        // use closes the asset stream even when load throws; open throws if the file is not in the
        // assets.
        context.assets.open(ENVIRONMENT_FILE).use { properties.load(it) }
        // getProperty gives null for any key the file lacks.
        return Environment(
            baseUrl = properties.getProperty("base_url"),
            pushKey = properties.getProperty("push_key"),
            pushSecret = properties.getProperty("push_secret")
        )
    }

    /** The server's JSON: dates as ISO date-times with zone offset. */
    @JvmStatic
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter(DateTimeFormatter.ISO_OFFSET_DATE_TIME).nullSafe())
        .create()

    /** Each request carries the stored access token, while one is stored. */
    @JvmStatic
    fun provideOkHttpClient(sharedStorageUtils: SharedStorageUtils): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = sharedStorageUtils.accessToken
            // The token is read on every request, not when the client is built, so a token stored
            // or cleared later counts from the next call on.
            val request = if (token == null) chain.request() else chain.request().newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
            // With no token stored, the request goes on unchanged.
            chain.proceed(request)
        }
        .build()

    /**
     * Retrofit throws IllegalArgumentException when the base URL can't be parsed or doesn't end in
     * '/'.
     */
    @JvmStatic
    fun provideRetrofit(environment: Environment, okHttpClient: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(environment.baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}

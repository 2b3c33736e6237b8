package com.melmemex.app.di

import com.melmemex.app.data.api.MelmeMexApi
import com.melmemex.app.interactor.DownloadInteractor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The API's base URL comes from the JVM system property [BASE_URL_PROPERTY]; by default it is the
 * local replacement of the site (stubs/, see the README).
 */
const val BASE_URL_PROPERTY = "melmemex.baseUrl"

val appModule = module {
    single<MelmeMexApi> {
        // Read only when the API single is first built, so a later change of the property has no
        // effect. Retrofit rejects a base URL that does not end in '/'.
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MelmeMexApi::class.java)
    }
    single { DownloadInteractor() }
}

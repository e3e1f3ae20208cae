package com.example.controlacceso.dependency_injection

import android.app.Application
import com.example.controlacceso.remote.Api
import com.example.controlacceso.remote.ApiDataSource
import com.example.controlacceso.remote.LogService
import com.example.controlacceso.remote.LogSource
import com.example.controlacceso.util.ConnectivityObserver
import com.example.controlacceso.util.StringConverterFactory
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val remoteModule = module {
    // factory builds a new instance on every get, unlike the single definitions below.
    factory<ConnectivityObserver> (definition = ConnectivityObserverDefinition())
    factory<ApiDataSource>(definition = ApiDataSourceDefinition())
    factory<LogSource>{ LogService(get<Api>())}

    // One client for the whole container, so every Api call shares its connection pool and
    // configuration.
    single<OkHttpClient> {
        val appContext: Application = androidApplication()
        createOkHttpClient(appContext)
    }

    single<Api> {
        val okHttpClient: OkHttpClient = get()

        val url: String = "https://ticketing.example/apims/"

        // Converters are tried in the order added, so StringConverterFactory gets String bodies
        // first; Gson goes last because it accepts any type. Retrofit requires the base URL to end
        // with "/".
        val retrofit: Retrofit =
            Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()

        retrofit.create(Api::class.java)
    }
}

/*
 * Declares six Koin modules that wire the app's object graph: network (an OkHttp client feeding a
 * Retrofit-built Api), a Room database and its DAO, preference and session utilities,
 * repositories, use cases and view models. Definitions in one module reach types in others through
 * get(). These are resolved lazily when an instance is first requested, so every module that
 * supplies a needed type must be loaded into the same Koin application. single definitions are
 * shared for the app's life, while factory definitions build a new instance on each request.
 */
package com.example.controlacceso.dependency_injection

import android.app.Application
import androidx.room.Room
import com.example.controlacceso.local.db.EnablementDao
import com.example.controlacceso.local.db.Migrations
import com.example.controlacceso.local.db.TacaDatabase
import com.example.controlacceso.presenter.config.ConfigViewModel
import com.example.controlacceso.presenter.enablements.EnablementsViewModel
import com.example.controlacceso.presenter.home.ScanViewModel
import com.example.controlacceso.presenter.login.LoginViewModel
import com.example.controlacceso.presenter.spectacles.SpectaclesViewModel
import com.example.controlacceso.presenter.usecase.AuthenticateAppCase
import com.example.controlacceso.presenter.usecase.BurnAccessCase
import com.example.controlacceso.presenter.usecase.BurntEntriesCase
import com.example.controlacceso.presenter.usecase.ConfigurationsCase
import com.example.controlacceso.presenter.usecase.DownloadApkCase
import com.example.controlacceso.presenter.usecase.GetAccessCase
import com.example.controlacceso.presenter.usecase.GetEnablementsCase
import com.example.controlacceso.presenter.usecase.GetLocalAccessCase
import com.example.controlacceso.presenter.usecase.LoginCase
import com.example.controlacceso.presenter.usecase.LogsCase
import com.example.controlacceso.presenter.usecase.SpectaclesCase
import com.example.controlacceso.presenter.usecase.SyncEnablementsCase
import com.example.controlacceso.remote.Api
import com.example.controlacceso.remote.ApiDataSource
import com.example.controlacceso.remote.LogService
import com.example.controlacceso.remote.LogSource
import com.example.controlacceso.repository.AccessRepository
import com.example.controlacceso.repository.EnablementsRepository
import com.example.controlacceso.repository.LogsRepository
import com.example.controlacceso.util.CAPreferences
import com.example.controlacceso.util.ConnectivityObserver
import com.example.controlacceso.util.ResUtil
import com.example.controlacceso.util.SessionManager
import com.example.controlacceso.util.StringConverterFactory
import com.example.controlacceso.util.SyncManager
import com.example.controlacceso.viewmodel.AccessViewModel
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val remoteModule = module {
    // Both definitions come from helper functions that return a (Scope, ParametersHolder) lambda;
    // as factories, every get builds a fresh instance.
    factory<ConnectivityObserver> (definition = ConnectivityObserverDefinition())
    factory<ApiDataSource>(definition = ApiDataSourceDefinition())
    // Each LogService is new, but the Api it wraps is the single below, so all of them share one
    // HTTP client.
    factory<LogSource>{ LogService(get<Api>())}

    // One client serves the whole process, built with the Application rather than an Activity
    // context.
    single<OkHttpClient> {
        val appContext: Application = androidApplication()
        createOkHttpClient(appContext)
    }

    single<Api> {
        val okHttpClient: OkHttpClient = get()

        // Retrofit requires the base URL to end in a slash, and relative paths in Api are resolved
        // against it.
        val url: String = "https://ticketing.example/apims/"

        val retrofit: Retrofit =
            Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()

        // Builds a runtime proxy that implements the Api interface; as a single, this Retrofit
        // setup runs once.
        retrofit.create(Api::class.java)
    }
}

val databaseModule = module {
    single<TacaDatabase> {
        // Only the 30-to-31 migration is registered, so opening a database at another older
        // version with no migration path makes Room throw instead of upgrading.
        Room.databaseBuilder(androidContext(), TacaDatabase::class.java, "taca.db")
            .addMigrations(Migrations.MIGRATION_30_31)
            .build()
    }
    // The DAO is taken from the one database instance, so it shares that database's connection.
    single<EnablementDao> { get<TacaDatabase>().enablementDao() }
}

val utilModule = module {
    // Each utility is built once with the application context, and SessionManager receives the
    // same CAPreferences instance.
    single { CAPreferences(androidContext()) }
    single { SessionManager(androidContext(), get<CAPreferences>()) }
    single { ResUtil(androidContext()) }
    single { SyncManager() }
}

val repositoryModule = module {
    // ApiDataSource is a factory, so each repository captures its own instance when it is created
    // and keeps it for the app's life.
    single { AccessRepository(get<ApiDataSource>(), get<Api>(), get<TacaDatabase>()) }
    single { EnablementsRepository(get<ApiDataSource>(), get<EnablementDao>()) }
    single<LogsRepository>(definition = logsRepositoryDefinition())
}

// Use cases hold no state, so each get builds a new one.
val useCaseModule = module {
    // Each get() resolves by the type of its constructor parameter, so the module needs no
    // argument order beyond the constructor's own.
    factory { AuthenticateAppCase(get(), get(), get()) }
    factory { LoginCase(get(), get()) }
    factory { ConfigurationsCase(get(), get()) }
    factory { DownloadApkCase(get(), get()) }
    factory { GetAccessCase(get(), get()) }
    factory { GetEnablementsCase(get()) }
    factory { GetLocalAccessCase(get()) }
    factory { BurnAccessCase(get(), get(), get()) }
    factory { BurntEntriesCase(get(), get()) }
    factory { LogsCase(get(), get()) }
    factory { SpectaclesCase(get(), get()) }
    factory { SyncEnablementsCase(get(), get()) }
}

val viewModelModule = module {
    viewModel {
        // All nine arguments are resolved by type each time a LoginViewModel is created.
        LoginViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel<EnablementsViewModel>(definition = enablementsViewModelDefinition())
    viewModel<ConfigViewModel>(definition = ConfigViewModelDefinition())
    viewModel { SpectaclesViewModel(get()) }
    // MainActivity gets the scan view model with a plain inject, which resolves a viewModel
    // definition like a factory: a new instance for each inject.
    viewModel { ScanViewModel(get(), get(), get(), get(), get(), get(), get()) }
    // One instance shared by MainActivity, RegistrationService and DeviceService.
    single { AccessViewModel(get(), get(), get(), get()) }
}

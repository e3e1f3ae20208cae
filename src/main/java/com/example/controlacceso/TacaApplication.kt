/*
 * Starts the Koin container once, when the application process is created, so later lookups can
 * resolve the remote, database, utility, repository, use case and view model definitions listed
 * here.
 */
package com.example.controlacceso

import android.app.Application
import com.example.controlacceso.dependency_injection.databaseModule
import com.example.controlacceso.dependency_injection.remoteModule
import com.example.controlacceso.dependency_injection.repositoryModule
import com.example.controlacceso.dependency_injection.useCaseModule
import com.example.controlacceso.dependency_injection.utilModule
import com.example.controlacceso.dependency_injection.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class TacaApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            // Definitions that call scope.androidContext(), such as the ConnectivityObserver one,
            // get the context registered here.
            androidContext(this@TacaApplication)
            modules(
                remoteModule,
                databaseModule,
                utilModule,
                repositoryModule,
                useCaseModule,
                viewModelModule,
            )
        }
    }
}

/*
 * Sets up the process at launch: plants Timber's debug tree so log calls print, then starts Koin
 * with the application context and the app, repository and view-model modules.
 */
package com.melmemex.app

import android.app.Application
import com.melmemex.app.di.appModule
import com.melmemex.app.di.repositoryModule
import com.melmemex.app.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class MelmeMexApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        startKoin {
            androidContext(this@MelmeMexApp)
            modules(appModule, repositoryModule, viewModelModule)
        }
    }
}

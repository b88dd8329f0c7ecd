package com.telrotro.app

import androidx.multidex.MultiDexApplication
import com.telrotro.app.events.LogTree
import com.telrotro.app.events.TimberLogger
import com.telrotro.app.repository.AppKoinModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Logger
import timber.log.Timber

class ThisApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        // The tree is planted first so that any Timber logging during Koin startup has somewhere
        // to go.
        Timber.plant(LogTree())

        // Koin starts in onCreate, which runs before any activity that resolves dependencies.
        // A context left by an earlier Application of the same process (tests) is closed first.
        stopKoin()
        startKoin{
            logger(createKoinLogger(this@ThisApplication))
            androidContext(this@ThisApplication)
            modules(AppKoinModule.getAppKoinModule())
        }

        // Initialize the Crashlytics SDK.
        FirebaseCrashlytics.getInstance()
    }

    companion object {
        @JvmStatic
        fun createKoinLogger(application: ThisApplication): Logger {
            return TimberLogger(false, false, false, "koin")
        }
    }
}

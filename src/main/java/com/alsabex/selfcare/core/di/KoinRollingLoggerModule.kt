/*
 * Provides Koin factory definitions for rolling file logging, so every injection builds a fresh
 * instance. The logger tree comes from a LogFileBuilder with priority set to Log.DEBUG, writing
 * under the application's files directory. The shipper and checker get their collaborators from
 * other definitions, except the remote config object.
 */
package com.alsabex.selfcare.core.di

import android.util.Log
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.RollingLogsRC
import com.alsabex.selfcare.util.rollingfilelogger.networklogger.RollingLogShipper
import app.logging2.LogTree
import logging.AppLogger
import app.logging.LogFileBuilder
import app.logging.RollingLogChecker
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val koinRollingLoggerModule = module {

    factory<AppLogger.Tree> {
        // create the rolling file logger
        LogFileBuilder().apply {
            priority = Log.DEBUG
            dir = androidApplication().filesDir.absolutePath
        }.let {
            // a failing build must not crash the app
            try {
                return@factory it.build()
            } catch (e: Exception) {
                e.printStackTrace()
                // return here dummy tree, to avoid crashing
                return@factory LogTree()
            }
        }
    }

    factory {
        // Every constructor argument is resolved by type from other Koin definitions at each
        // injection.
        RollingLogShipper(
            logSink = get(),
            userRepository = get(),
            config = get()
        )
    }

    factory {
        // FirebaseHelper.create runs on every resolution instead of being taken from the
        // container.
        RollingLogChecker(
            versionProvider = get(),
            rollingLogRc = FirebaseHelper.create(RollingLogsRC::class.java)
        )
    }
}

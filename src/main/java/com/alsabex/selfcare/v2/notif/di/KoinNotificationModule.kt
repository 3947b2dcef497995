/*
 * Koin module that wires the notification stack. It holds one shared Room database and creates a
 * new local source, network repository, combined repository and view model on each request, each
 * built from dependencies that get() resolves by type.
 */
package com.alsabex.selfcare.v2.notif.di

import androidx.room.Room
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import com.alsabex.selfcare.discover.viewmodel.NotificationViewModel
import com.alsabex.selfcare.v2.notif.data.NetworkNotificationRepository
import com.alsabex.selfcare.v2.notif.data.NotificationLocalSource
import com.alsabex.selfcare.v2.notif.data.NotificationRepository2
import migrations.NotificationMigrations
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val notifModule = module(createdAtStart = false) {
    single {
        // Known migrations come from NotificationMigrations.ALL, and a downgrade to an older
        // schema discards the stored data instead of failing.
        Room.databaseBuilder(androidContext(), NotificationDatabase::class.java, "selfcare.db")
            .addMigrations(*NotificationMigrations.ALL)
            .allowMainThreadQueries()
            .fallbackToDestructiveMigrationOnDowngrade()
            .build()
    }
    factory { NotificationLocalSource(get(), get()) }
    factory { NetworkNotificationRepository(get()) }
    factory { NotificationRepository2(get(), get()) }
    factory { NotificationViewModel(get()) }
}

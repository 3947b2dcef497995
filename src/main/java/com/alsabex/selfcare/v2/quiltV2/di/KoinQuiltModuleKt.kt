/*
 * Koin module that builds AnalyticsPreferences from UserPreferences. It binds QuiltRepository to a
 * QuiltDelegateImpl made from QuiltV2Repo, those preferences, an ImageLoader for the Android
 * context, and Gson. Both are factories, so every injection creates a new instance.
 */
package com.alsabex.selfcare.v2.quiltV2.di

import analytics3.AnalyticsPreferences

import app.quilt.QuiltRepository

import app.user.UserPreferences

import com.alsabex.quilt.repo.QuiltV2Repo
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegateImpl
import com.google.gson.Gson

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val quiltAccmngModule = module {
    factory {
        AnalyticsPreferences(get<UserPreferences>())
    }
    factory <QuiltRepository> {
        QuiltDelegateImpl(
            get<QuiltV2Repo>(),
            get<AnalyticsPreferences>(),
            ImageLoader.with(androidContext()),
            get<Gson>()
        )
    }
}

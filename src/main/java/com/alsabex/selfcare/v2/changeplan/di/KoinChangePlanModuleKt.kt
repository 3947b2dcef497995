/*
 * Registers a Koin factory that builds a new ChangePlanViewModel, resolving its one argument, on
 * each request.
 */
@file:JvmName("KoinChangePlanModuleKt")

package com.alsabex.selfcare.v2.changeplan.di

import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel
import org.koin.dsl.module

val changePlanModule = module{
    factory{ ChangePlanViewModel(get()) }

}

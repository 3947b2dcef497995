/*
 * Registers FiveGViewModel with Koin, building it from one dependency that get() resolves.
 */
package com.alsabex.selfcare.v2._5g.di

import com.alsabex.selfcare.v2._5g.viewmodel.FiveGViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val _5gModule =
    module {
        viewModel {
            FiveGViewModel(get())
        }
    }

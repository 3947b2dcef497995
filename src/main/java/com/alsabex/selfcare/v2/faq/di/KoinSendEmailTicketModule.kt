/*
 * Registers a Koin module whose view-model factory builds a FaqDefaultState.
 */
package com.alsabex.selfcare.v2.faq.di

import com.alsabex.selfcare.v2.faq.viewmodel.FaqDefaultState
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val sendEmailTicketModule = module {
    viewModel { FaqDefaultState() }
}

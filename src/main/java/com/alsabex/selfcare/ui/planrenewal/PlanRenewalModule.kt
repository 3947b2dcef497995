package com.alsabex.selfcare.ui.planrenewal

import com.alsabex.selfcare.repo.network.planrenewal.PlanRenewalRepository
import org.koin.dsl.module

/** The plan renewal's repository, which PlanRenewalViewModel (vmModule) takes. */
val planRenewalModule = module {
    factory { PlanRenewalRepository(get(), get()) }
}

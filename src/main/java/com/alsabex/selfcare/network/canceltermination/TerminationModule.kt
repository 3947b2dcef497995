package com.alsabex.selfcare.network.canceltermination

import com.alsabex.selfcare.core.repository.GatewayHolder
import org.koin.dsl.module

/** The retention screens' termination calls (CancelTerminationFragment, ProactiveChurnDialog inject them). */
val terminationModule = module {
    factory { TerminationApis(GatewayHolder(get())) }
}

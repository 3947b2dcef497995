/*
 * Holds a CancelTerminationApiService instance as a public value for its callers.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.network.canceltermination.CancelTerminationApiService

public class GatewayHolder(public val api: CancelTerminationApiService)

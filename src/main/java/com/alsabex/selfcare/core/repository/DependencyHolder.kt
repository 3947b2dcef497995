/*
 * Holds a DashboardApiService instance as a public value for its callers.
 */
package com.alsabex.selfcare.core.repository

import network.api.DashboardApiService

public class DependencyHolder(public val api: DashboardApiService)

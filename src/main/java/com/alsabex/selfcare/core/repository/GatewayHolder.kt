package com.alsabex.selfcare.core.repository

import network.api.BaseApiServiceL

/**
 * Only holds the API service passed in; adds no behavior.
 */
public class GatewayHolder(public val api: BaseApiServiceL)

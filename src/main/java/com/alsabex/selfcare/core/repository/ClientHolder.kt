/*
 * Holds one BaseApiServiceE, given at construction, as a read-only property.
 */
package com.alsabex.selfcare.core.repository

import network.api.BaseApiServiceE

class ClientHolder(val api: BaseApiServiceE)

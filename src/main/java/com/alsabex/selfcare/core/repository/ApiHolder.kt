/*
 * Holds one ApiService, given at construction, as a read-only property.
 */
package com.alsabex.selfcare.core.repository

import app.network.ApiService

class ApiHolder(val api: ApiService)

/*
 * Holds a BaseApiServiceK instance as a public value for its callers.
 */
package com.alsabex.selfcare.core.repository

import network.BaseApiServiceK

public class ServiceHolder(public val api: BaseApiServiceK)

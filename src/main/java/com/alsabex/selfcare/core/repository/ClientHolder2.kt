/*
 * Holds a BaseApiServiceJ instance as a public value for its callers.
 */
package com.alsabex.selfcare.core.repository

import network.BaseApiServiceJ

public class ClientHolder2(public val api: BaseApiServiceJ)

package com.alsabex.selfcare.core.repository

import network.api.BaseApiServiceI

/**
 * Only holds the API service and token store passed in.
 */
public class DataSourceHolder(
  public val api: BaseApiServiceI,
  public val store: VerificationTokenRepo,
)

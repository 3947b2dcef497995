package com.alsabex.selfcare.v2.sphere.view.base.exception

/** Raised while a polled status is still pending, so that retryWhen asks for it again. */
class RetryException : Exception("Status still pending")

package com.alsabex.api.http.exception

/** The device has no network connection. */
class NoConnectionException : TransportLevelException(-1, "No network connection")

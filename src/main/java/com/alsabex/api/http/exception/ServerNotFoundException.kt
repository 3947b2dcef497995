package com.alsabex.api.http.exception

/** The server's host name could not be resolved. */
class ServerNotFoundException : TransportLevelException(-1, "Server not found")

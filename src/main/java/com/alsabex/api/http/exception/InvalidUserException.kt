package com.alsabex.api.http.exception

import java.net.HttpURLConnection

/** The server refused the user (HTTP 403). */
class InvalidUserException : BaseApiException(HttpURLConnection.HTTP_FORBIDDEN, "Invalid user")

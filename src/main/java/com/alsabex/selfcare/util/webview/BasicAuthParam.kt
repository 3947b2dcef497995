package com.alsabex.selfcare.util.webview

import java.io.Serializable

/** The user name and password a web view answers a page's basic-auth request with (intent extra "x-basic-auth"). */
data class BasicAuthParam(val username: String, val password: String) : Serializable

package com.alsabex.instrumentation

/** What the user did, as the instrumentation events name it. */
enum class UserAction {
    click, viewLoaded, scroll, browse, eventSuccess, eventFailed, verificationSucceed,
    searchRequest, searchResponse, speedTest
}

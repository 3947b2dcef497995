package com.alsabex.api.model.account

/** The verification state of the profile's e-mail address, as the API's "status" names it. */
enum class EmailVerification { none, verification_pending, verification_done, verification_failed }

package com.alsabex.selfcare.event

import auth.LogoutHandler

/** A context that logs the user out when the stored session can't be read. */
interface UserInvalidListener : LogoutHandler

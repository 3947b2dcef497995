package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.LiveChatWebUrlRC

/**
 * Returns a LiveChatWebUrlRC built by FirebaseHelper.create from its class, calling it again on
 * every invoke.
 */
object LegacyDashboardActivityRemoteConfig3 : () -> LiveChatWebUrlRC? {
    override fun invoke(): LiveChatWebUrlRC? {
        return FirebaseHelper.create(LiveChatWebUrlRC::class.java)
    }
}

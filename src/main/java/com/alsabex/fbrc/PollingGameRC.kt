/*
 * Polling-game settings. polling_game goes through the per-user whitelist and blacklist check,
 * while the others read a plain boolean or a raw string. The companion holds a default form
 * address.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface PollingGameRC {
    @Config(checkUser = true, key = "polling_game")
    fun isPollingGameEnabled(): Boolean

    @Config(key = "enable_polling_game_url_from_config")
    fun isPollingGameUrlEnabledFromConfig(): Boolean

    @Config(key = "default_polling_game_url")
    fun getDefaultPollingGameUrl(): String

    @Config(key = "poll_suggest_question_form")
    fun getSuggestPollQuestionFormUrl(): String

    companion object {
        const val defaultFormUrl = "https://docs.google.com/forms/d/e/FORM_ID/viewform"
    }
}

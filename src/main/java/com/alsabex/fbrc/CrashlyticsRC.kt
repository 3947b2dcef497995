package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface CrashlyticsRC {

    /**
     * Sent to crash reports as the ChatWidgetServiceDisabled key at launch.
     */
    @Config(key = "chat_widget_service_disabled")
    fun isChatWidgetServiceDisabled(): Boolean

}

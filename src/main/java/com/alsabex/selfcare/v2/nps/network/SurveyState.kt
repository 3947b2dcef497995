package com.alsabex.selfcare.v2.nps.network

/** Where the user stands in a survey, as the survey service records it. */
enum class SurveyState(val status: String) {
    VIEW("view"),
    LEAVE("leave"),
    QUIT("quit"),
    SUBMIT("submit");

    val value: String
        get() = status

    fun value(): String = status
}

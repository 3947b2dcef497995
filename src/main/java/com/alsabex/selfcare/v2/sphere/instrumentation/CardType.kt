package com.alsabex.selfcare.v2.sphere.instrumentation

/** The kind of Sphere card an analytics event is about, sent as its code. */
enum class CardType(private val code: String) {
    PHYSICAL("physical"),
    VIRTUAL("virtual");

    fun code(): String = code
}

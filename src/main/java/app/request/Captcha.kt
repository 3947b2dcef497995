package app.request

import aq.b_2

data class Captcha private constructor(
    @field:b_2("token")
    private val token:String,

    @field:b_2("version")
    private val version:String,

    @field:b_2("action")
    private val action:String,
){
    /**
     * The only public constructor; version is always v2 and action LOGIN.
     */
    constructor(token:String):this(token,"v2","LOGIN")
}

package com.alsabex.api.model.account

import java.io.Serializable

/** The profile's e-mail address: whether it can be edited and is shown, its value, verification state and source. */
class EmailModel(
    val canEdit: Boolean,
    val visible: Boolean,
    val value: String,
    val status: EmailVerification,
    val source: String?
) : Serializable

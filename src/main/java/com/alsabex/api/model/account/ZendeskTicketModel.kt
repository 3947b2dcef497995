package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

/** A support ticket: when it was opened and last updated, its subject, text, status and id. */
data class ZendeskTicketModel(
    val createdAt: Date?,
    val updatedAt: Date?,
    val title: String?,
    val description: String?,
    val status: Status,
    val id: String?
) : Serializable {

    enum class Status { OPEN, ON_HOLD, PENDING, SOLVED, CLOSED }

    /** The ticket's latest date: its last update, else when it was opened. */
    fun getDate(): Date = updatedAt ?: createdAt ?: Date(0)
}

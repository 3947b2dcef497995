/*
 * Holds a contact's id, name and phone, and supports Java serialization.
 */
package com.alsabex.selfcare.model.sync

import java.io.Serializable

data class Contact(
    val id: String,
    val name: String,
    val phone: String
) : Serializable

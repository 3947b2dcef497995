/*
 * Ties each OTP delivery mode to its wire string, and the nested Gson adapter writes and reads
 * that string in place of the constant's name.
 */
package com.alsabex.modules.login.api.model.login

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/** How an OTP is delivered, sent in OtpRequest as auth_mode. */
enum class AuthMode(val value: String) {
    ENHANCED_SMS("enhanced_sms"),
    ENHANCED_EMAIL_OTP("enhanced_email_otp");

    class Adapter : TypeAdapter<AuthMode>() {
        override fun write(writer: JsonWriter, mode: AuthMode?) {
            if (mode == null) writer.nullValue() else writer.value(mode.value)
        }

        override fun read(reader: JsonReader): AuthMode {
            val value = reader.nextString()
            // "enhanced_sms" reads as ENHANCED_SMS; a string that matches no mode throws
            // NoSuchElementException.
            return entries.first { it.value == value }
        }
    }
}

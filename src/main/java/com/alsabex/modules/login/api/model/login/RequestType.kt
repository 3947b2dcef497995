/*
 * Ties each OTP request purpose to its wire string, which the nested Gson adapter writes and reads
 * in place of the constant's name.
 */
package com.alsabex.modules.login.api.model.login

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/** What an OTP is asked for, sent in OtpRequest as request_type. */
enum class RequestType(val value: String) {
    LOGIN_MOBILE_OTP("login_mobile_otp"),
    LOGIN_EMAIL_OTP("login_email_otp"),
    VERIFY_EMAIL_OTP("verify_email_otp"),
    REGISTER_WITH_OTP("register_with_otp");

    class Adapter : TypeAdapter<RequestType>() {
        override fun write(writer: JsonWriter, type: RequestType?) {
            if (type == null) writer.nullValue() else writer.value(type.value)
        }

        override fun read(reader: JsonReader): RequestType {
            val value = reader.nextString()
            // Matches the exact string, so "register_with_otp" gives REGISTER_WITH_OTP; an unknown
            // string throws NoSuchElementException.
            return entries.first { it.value == value }
        }
    }
}

/*
 * Reads and writes User.Gender for Gson, mapping the MALE and FEMALE keys. A JSON null, a missing
 * value or any other key becomes EMPTY without being reported, and a null gender is written as
 * JSON null.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class UserGenderTypeAdapter : TypeAdapter<User.Gender>() {

    override fun write(writer: JsonWriter, value: User.Gender?) {
        writer.value(value?.key)
    }

    override fun read(reader: JsonReader): User.Gender {
        return if (!reader.hasNext() || reader.peek() == JsonToken.NULL) {
            // Consumes the null token so the reader moves past it before EMPTY is returned.
            if (reader.hasNext()) reader.nextNull()
            User.Gender.EMPTY
        } else {
            when (val key = reader.nextString()) {
                User.Gender.MALE.key -> User.Gender.MALE
                User.Gender.FEMALE.key -> User.Gender.FEMALE
                else -> {
                    User.Gender.EMPTY
                }
            }
        }
    }

}

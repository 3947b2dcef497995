/*
 * Describes one notification, both as it arrives in JSON and as it is stored in the notifications
 * table. Gson fills the fields by their SerializedName keys, and the type is read from the
 * mime_type key through NotificationTypeAdaper. NotificationDaoImpl maps the same fields to
 * columns, using TypeConverter and DateTimeConverter for type and date. Unrecognised type text
 * becomes Type.INVALID in both converters. Equality and hashing look only at id, date and read.
 */
package com.alsabex.selfcare.data.model.notification

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.time.Instant
import java.util.Objects

/**
 * Only the id is required at construction. Every other field is set afterwards, and date must be
 * filled before the DAO can insert the notification.
 */
class NotificationModel2
constructor(
    @SerializedName("id")
    val notificationId: String
) {
    @JvmField
    @SerializedName("title")
    var title: String? = null

    @JvmField
    @SerializedName("date")
    var date: Instant? = null

    // Read from the JSON key mime_type, not type, and parsed by NotificationTypeAdaper instead of
    // Gson's default enum handling.
    @JvmField
    @SerializedName("mime_type")
    @JsonAdapter(NotificationTypeAdaper::class)
    var type: Type? = null

    @JvmField
    @SerializedName("read")
    var read: Boolean = false

    @JvmField
    @SerializedName("text")
    var text: String? = null

    @JvmField
    @SerializedName("image_preview")
    var imagePreview: String? = null

    @JvmField
    @SerializedName("image")
    var image: String? = null

    @JvmField
    @SerializedName("link")
    var link: String? = null

    // Two notifications are equal when id, date and read all match. Title, text, type, images and
    // link are ignored, so a copy with edited text still equals the original, while the same id
    // marked read does not.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as NotificationModel2

        if (read != other.read) return false
        if (notificationId != other.notificationId) return false
        if (date != other.date) return false

        return true
    }

    // Hashes the same three fields that equals compares, so equal objects always produce equal
    // hashes.
    override fun hashCode(): Int = Objects.hash(notificationId, date, read)

    // Each value string is what gets stored in the type column and carried in JSON.
    // MarkPortInStatement matches port_in_success and port_in_failure by these exact strings.
    enum class Type(val value: String) {
        BONUS_DATA("bonus_data"),

        DATA_WARNING("data_warning"),

        BOOST_ADDED("boost_added"),

        PLAN_DATA_CHANGED("plan_data_changed"),

        PLAN_SMS_CHANGED("plan_sms_changed"),

        PLAN_CALLS_CHANGED("plan_calls_changed"),

        AUTO_PAYMENT("auto_payment"),

        ROAM_WARNING("roam_warning"),

        PERSONAL_INFO_UPDATED("personal_info_updated"),

        PLUS_ADDED("plus_added"),

        PLUS_REMOVED("plus_removed"),

        CAP_ROAMING_DATA("cap_roaming_data"),

        PORT_IN_SUCCESS("port_in_success"),

        PORT_IN_FAILURE("port_in_failure"),

        PORT_IN_STATUS("port_in_status"),

        TEXT("text"),

        PLUS_FREE_ADDED("plus_free_added"),

        PLUS_FREE_EXPIRE("plus_free_expire"),

        PROMOTION("promotion"),

        SPHERE_TOPUP("sphere_topup_success"),

        INVALID("INVALID");
    }

    // Adding a Type needs a matching branch here and in NotificationTypeAdaper, or the new type
    // reads back as INVALID.
    class TypeConverter {
        companion object {
            @JvmStatic
            fun fromValue(value: String?): Type {
                return when (value) {
                    "bonus_data" -> Type.BONUS_DATA
                    "data_warning" -> Type.DATA_WARNING
                    "boost_added" -> Type.BOOST_ADDED
                    "plan_data_changed" -> Type.PLAN_DATA_CHANGED
                    "plan_sms_changed" -> Type.PLAN_SMS_CHANGED
                    "plan_calls_changed" -> Type.PLAN_CALLS_CHANGED
                    "auto_payment" -> Type.AUTO_PAYMENT
                    "roam_warning" -> Type.ROAM_WARNING
                    "personal_info_updated" -> Type.PERSONAL_INFO_UPDATED
                    "plus_added" -> Type.PLUS_ADDED
                    "plus_removed" -> Type.PLUS_REMOVED
                    "cap_roaming_data" -> Type.CAP_ROAMING_DATA
                    "port_in_success" -> Type.PORT_IN_SUCCESS
                    "port_in_failure" -> Type.PORT_IN_FAILURE
                    "port_in_status" -> Type.PORT_IN_STATUS
                    "text" -> Type.TEXT
                    "plus_free_added" -> Type.PLUS_FREE_ADDED
                    "plus_free_expire" -> Type.PLUS_FREE_EXPIRE
                    "promotion" -> Type.PROMOTION
                    "sphere_topup_success" -> Type.SPHERE_TOPUP
                    else -> Type.INVALID
                }
            }
        }
    }

    class DateTimeConverter {
        /**
         * Round-trips with toString: the text toString writes is what fromString expects. Null or
         * malformed text throws.
         */
        fun fromString(value: String?): Instant = Instant.parse(value)

        fun toString(value: Instant): String = value.toString()
    }

    class NotificationTypeAdaper : TypeAdapter<Type>() {
        /**
         * A null type is written as JSON null; otherwise its value string is written.
         */
        override fun write(writer: JsonWriter, value: Type?) {
            val field = value?.value
            if (field == null) {
                writer.nullValue()
            } else {
                writer.value(field)
            }
        }

        override fun read(reader: JsonReader): Type {
            // A string token is mapped exactly as TypeConverter.fromValue maps it. If the reader
            // has no further element, INVALID is returned and nothing is consumed.
            if (reader.hasNext()) {
                return when (reader.nextString()) {
                    "bonus_data" -> Type.BONUS_DATA
                    "data_warning" -> Type.DATA_WARNING
                    "boost_added" -> Type.BOOST_ADDED
                    "plan_data_changed" -> Type.PLAN_DATA_CHANGED
                    "plan_sms_changed" -> Type.PLAN_SMS_CHANGED
                    "plan_calls_changed" -> Type.PLAN_CALLS_CHANGED
                    "auto_payment" -> Type.AUTO_PAYMENT
                    "roam_warning" -> Type.ROAM_WARNING
                    "personal_info_updated" -> Type.PERSONAL_INFO_UPDATED
                    "plus_added" -> Type.PLUS_ADDED
                    "plus_removed" -> Type.PLUS_REMOVED
                    "cap_roaming_data" -> Type.CAP_ROAMING_DATA
                    "port_in_success" -> Type.PORT_IN_SUCCESS
                    "port_in_failure" -> Type.PORT_IN_FAILURE
                    "port_in_status" -> Type.PORT_IN_STATUS
                    "text" -> Type.TEXT
                    "plus_free_added" -> Type.PLUS_FREE_ADDED
                    "plus_free_expire" -> Type.PLUS_FREE_EXPIRE
                    "promotion" -> Type.PROMOTION
                    "sphere_topup_success" -> Type.SPHERE_TOPUP
                    else -> Type.INVALID
                }
            }
            return Type.INVALID
        }
    }

    // Prints only the id and leaves every other field out.
    override fun toString(): String {
        return "NotificationModel2(notificationId=$notificationId)"
    }
}

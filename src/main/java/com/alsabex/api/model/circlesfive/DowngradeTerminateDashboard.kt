/*
 * Models a nested JSON object that Gson fills into private fields: a summary holding a message, a
 * Header and a list of buttons. equals, hashCode and toString are written by hand at every level,
 * so two trees are equal when their field values match.
 */
package com.alsabex.api.model.circlesfive

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson builds this through the no-arg constructor, so a JSON object without a summary key leaves
 * the field null.
 */
class DowngradeTerminateDashboard : Serializable {
    @SerializedName(value = "summary")
    private val summary: Summary? = null

    /**
     * A null summary hashes to 0, which agrees with equals, where two null summaries count as
     * equal.
     */
    override fun hashCode(): Int {
        return summary?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DowngradeTerminateDashboard) return false

        if (summary != other.summary) return false

        return true
    }

    override fun toString(): String {
        return "DowngradeTerminateDashboard(summary=$summary)"
    }

    /**
     * This is a nested class rather than an inner class, so Gson and Java serialization can create
     * it without an outer instance.
     */
    class Summary : Serializable {
        @SerializedName(value = "message")
        private val message: String = ""
        @SerializedName(value = "header")
        private val header: Header = Header()
        /**
         * The elements are untyped, so Gson reads JSON objects here as maps, numbers as Double and
         * strings as String.
         */
        @SerializedName(value = "buttons")
        private val buttons: List<Any> = listOf()

        /**
         * For the defaults, the empty message gives 0, the empty header title gives 0 and the
         * empty list gives 1, so the hash is 31*(31*0+0)+1 = 1.
         */
        override fun hashCode(): Int {
            var result = message.hashCode()
            result = 31 * result + header.hashCode()
            result = 31 * result + buttons.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Summary) return false

            if (message != other.message) return false
            if (header != other.header) return false
            if (buttons != other.buttons) return false

            return true
        }

        override fun toString(): String {
            return "Summary(message=$message, header=$header, buttons=$buttons)"
        }

    }

    class Header : Serializable {
        /**
         * The JSON key value is read into title.
         */
        @SerializedName(value = "value")
        private val title: String = ""

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Header) return false

            if (title != other.title) return false

            return true
        }

        override fun toString(): String {
            return "Header(title=$title)"
        }

    }
}

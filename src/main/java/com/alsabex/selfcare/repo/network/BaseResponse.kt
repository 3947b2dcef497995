/*
 * Holds the envelope Gson fills from a network reply: an integer code, a status string and a
 * payload of type T, with value equality over all three.
 */
package com.alsabex.selfcare.repo.network

import com.google.gson.annotations.SerializedName

class BaseResponse<T> {
    @SerializedName("code")
    val code: Int = 0
    @SerializedName("status")
    private val status: String? = null
    @SerializedName("result")
    val result: T? = null

    /**
     * Equal when code, status and result all match; a null on both sides counts as a match, and
     * result is compared with the payload's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseResponse<*>) return false

        val that = other as BaseResponse<*>?

        if (this.code != that!!.code) return false
        if (if (this.status != null) this.status != that.status else that.status != null) return false
        return if (this.result != null)
            this.result == that.result
        else
            that.result == null
    }

    /**
     * Folds the same three fields as equals with multiplier 31, a null adding 0; e.g. code 1 with
     * null status and result gives 31*(31*1+0)+0 = 961.
     */
    override fun hashCode(): Int {
        var result = this.code
        result = 31 * result + if (this.status != null) this.status!!.hashCode() else 0
        result = 31 * result + if (this.result != null) this.result!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return ("BaseResponse(" +
                "code=" + this.code +
                ", status=" + this.status +
                ", result=" + this.result +
                ")")
    }
}

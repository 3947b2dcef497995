package com.alsabex.api.retrofit.exception

/**
 * Exception thrown when requested data couldn't be found.
 */

class DataNotFoundException : Exception("Data not found") {
    /**
     * Fixed status code; toServiceException copies it into the converted exception.
     */
    val code: Int = 404

    val title: String? = null
    val description: String? = null

    override val message: String? = "Data not found"
}

package model

import com.google.gson.annotations.SerializedName
import error.ErrorResponse as ErrorBlock

/** An error reply of the plan upgrade calls: its "error" block holds the title and message shown. */
class ErrorResponse(@SerializedName("error") val error: ErrorBlock? = null)

/*
 * Gson model with one checked flag that stays false when absent.
 */
package app.sheet

import com.google.gson.annotations.SerializedName

class CheckableFlag (
    @SerializedName("checked") var checked: Boolean = false,
)

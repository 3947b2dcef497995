/*
 * Gson fills this from the JSON department_list array, and any list or field missing from the JSON
 * stays null.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

/** The chat departments that the chat screen offers. */
data class ZendeskDepartmentList(
    @SerializedName("department_list") val departmentList: List<Department>? = null,
) {
    /**
     * One department's name, id and label, all kept as text.
     */
    data class Department(
        @SerializedName("department_name") val departmentName: String? = null,
        @SerializedName("department_id") val departmentId: String? = null,
        @SerializedName("department_label") val departmentLabel: String? = null,
    )
}

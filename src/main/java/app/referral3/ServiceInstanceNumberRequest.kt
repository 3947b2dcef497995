/*
 * Request body sending one service instance number under a snake_case key.
 */
package app.referral3

import com.google.gson.annotations.SerializedName

class ServiceInstanceNumberRequest(
    @SerializedName("service_instance_number") private val serviceInstanceNumber: String
)

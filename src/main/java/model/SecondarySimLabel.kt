package model

import com.google.gson.annotations.SerializedName

/** The name and device that the user gives a secondary SIM, sent when the label is saved. */
class SecondarySimLabel(
    @SerializedName("sim_id") val simId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("device_name") val deviceName: String?,
    @SerializedName("service_instance_number") val secondarySimSin: String?
)

/*
 * Billing-address request body that Gson serializes under the snake_case keys in its annotations,
 * not the property names.
 */
package app.profile.dto

import com.google.gson.annotations.SerializedName

/**
 * uuid is the only non-null field, and every other address part may be null; the private vals can
 * be set here but not read back.
 */
data class SetBillingAddressRequest(
    @SerializedName("hse_blk_tower") private val blockTowerNumber: String?,
    @SerializedName("street_building_name") private val streetBuildingName: String?,
    @SerializedName("floor_no") private val floorNumber: String?,
    @SerializedName("unit_no") private val unitNumber: String?,
    @SerializedName("zip_code") private val postalCode: String?,
    @SerializedName("city") private val cityName: String?,
    @SerializedName("district") private val districtName: String?,
    @SerializedName("suburb") private val suburb: String?,
    @SerializedName("state") private val state: String?,
    @SerializedName("uuid") private val uuid: String,
    @SerializedName("token") private val token: String?
)

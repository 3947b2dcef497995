/*
 * Immutable postal address read from JSON, with each part mapped to a snake_case key, plus flags
 * for whether it may be edited and whether it is shown.
 */
package com.alsabex.api.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressModel implements Serializable {
    /**
     * Java serialization checks this value; changing it makes previously serialized addresses fail
     * to load.
     */
    private static final long serialVersionUID = 1534204800L;

    @SerializedName(value = "street_building_name")
    public final String streetBuildingName;

    @SerializedName(value = "unit_no")
    public final String unitNumber;

    @SerializedName(value = "floor_no")
    public final String floorNumber;

    @SerializedName(value = "hse_blk_tower")
    public final String blockTowerNumber;

    @SerializedName(value = "city")
    public final String cityName;

    @SerializedName(value = "district")
    public final String districtName;

    @SerializedName(value = "zip_code")
    public final String postalCode;

    /**
     * These two have no SerializedName, so they are matched on the JSON keys canEdit and visible
     * unless the Gson instance sets a naming policy.
     */
    public final boolean canEdit;
    public final boolean visible;

    @SerializedName(value = "state")
    public final String state;

    @SerializedName(value = "suburb")
    public final String suburb;

    @SerializedName(value = "street_building_number")
    public final String streetNumber;

    /**
     * Parameter order differs from field order: suburb comes before state here. Callers must pass
     * them in this order, not the declaration order.
     */
    public AddressModel(String streetBuildingName, String unitNumber, String floorNumber, String blockTowerNumber, String cityName, String districtName, String postalCode, String suburb, String state, String streetNumber,boolean canEdit,boolean visible) {
        this.streetBuildingName = streetBuildingName;
        this.unitNumber = unitNumber;
        this.floorNumber = floorNumber;
        this.blockTowerNumber = blockTowerNumber;
        this.cityName = cityName;
        this.districtName = districtName;
        this.postalCode = postalCode;
        this.canEdit = canEdit;
        this.visible = visible;
        this.state = state;
        this.suburb = suburb;
        this.streetNumber = streetNumber;
    }
}

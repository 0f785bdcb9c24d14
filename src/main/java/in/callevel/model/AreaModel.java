/*
 * Maps one delivery area from JSON: its id, the code of its region and its name. toString returns
 * the name.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;

/**
 * A delivery area of a region.
 */
public class AreaModel {

    @SerializedName("area_id")
    private String mAreaId;

    @SerializedName("region_code")
    private String mRegionCode;

    @SerializedName("area_name")
    private String mAreaName;

    public String getArea_id() {
        return mAreaId;
    }

    public void setArea_id(String areaId) {
        mAreaId = areaId;
    }

    /**
     * The region code has a setter only, and Gson fills and writes it through the field.
     */
    public void setRegion_code(String regionCode) {
        mRegionCode = regionCode;
    }

    public String getArea_name() {
        return mAreaName;
    }

    public void setArea_name(String areaName) {
        mAreaName = areaName;
    }

    // The text the spinner shows.
    @Override
    public String toString() {
        // Returns null when the reply has no area_name.
        return getArea_name();
    }
}

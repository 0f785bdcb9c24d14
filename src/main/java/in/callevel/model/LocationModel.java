/*
 * Holds one store location from JSON: a store id, a display location, and its city, region,
 * country and zip code. Every field is a string mapped by @SerializedName. Store id and country id
 * have getters but no setters, so only Gson sets them.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;

/**
 * A store location offered on the location screen.
 */
public class LocationModel {

    @SerializedName("store_id")
    private String mStoreId;

    @SerializedName("location")
    private String mLocation;

    @SerializedName("city")
    private String mCity;

    @SerializedName("region_name")
    private String mRegionName;

    @SerializedName("country_name")
    private String mCountryName;

    @SerializedName("country_id")
    private String mCountryId;

    /**
     * Kept as text, so leading zeros and letters in a zip code survive.
     */
    @SerializedName("zip_code")
    private String mZipCode;

    /**
     * There is no setter; Gson fills the value from store_id through field access.
     */
    public String getStoreId() {
        return mStoreId;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getRegionName() {
        return mRegionName;
    }

    public void setRegionName(String regionName) {
        mRegionName = regionName;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }
}

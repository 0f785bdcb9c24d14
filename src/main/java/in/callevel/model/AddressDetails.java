/*
 * Holds one address as string fields. Each is tied by @SerializedName to the JSON key Gson reads
 * and writes, so the Java field names never appear in stored or sent JSON. Country, region and
 * area each carry a display name along with an id or code. Email, area name, coordinates and
 * address type have setters only; Gson still writes them, because it reads fields directly.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;

/**
 * An address typed on the address screen. Kept as Gson JSON in the preferences shippingAddress
 * and billingAddress, and sent by the address calls.
 */
public class AddressDetails {

    /**
     * The annotation fixes the JSON key. Renaming the field changes nothing in the JSON, but
     * changing the key stops Gson from reading addresses saved under the old key.
     */
    @SerializedName("firstname")
    private String mFname;

    @SerializedName("lastname")
    private String mLname;

    @SerializedName("email")
    private String mEmail;

    /**
     * Kept as text, so leading zeros and a plus sign survive.
     */
    @SerializedName("telephone")
    private String mMobileNumber;

    @SerializedName("street")
    private String mStreet;

    @SerializedName("city")
    private String mCity;

    /**
     * Kept as a string, so a postcode with leading zeros or letters keeps its exact form.
     */
    @SerializedName("postcode")
    private String mPinCode;

    @SerializedName("country_name")
    private String mCountryName;

    @SerializedName("country_id")
    private String mCountryId;

    /**
     * The region name goes out under "region", next to its id and code in their own keys.
     */
    @SerializedName("region")
    private String mRegionName;

    @SerializedName("region_id")
    private String mRegionId;

    @SerializedName("region_code")
    private String mRegionCode;

    @SerializedName("area_id")
    private String mAreaId;

    @SerializedName("area_name")
    private String mAreaName;

    /**
     * Latitude and longitude are stored as the given text, and nothing here parses or checks them.
     */
    @SerializedName("latitude")
    private String mLatitude;

    @SerializedName("longitude")
    private String mLongitude;

    @SerializedName("address_type")
    private String mAddressType;

    public String getmFname() {
        return mFname;
    }

    public void setmFname(String fname) {
        mFname = fname;
    }

    public String getmLname() {
        return mLname;
    }

    public void setmLname(String lname) {
        mLname = lname;
    }

    public void setmEmail(String email) {
        mEmail = email;
    }

    public String getmMobileNumber() {
        return mMobileNumber;
    }

    public void setmMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public String getmStreet() {
        return mStreet;
    }

    public void setmStreet(String street) {
        mStreet = street;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String city) {
        mCity = city;
    }

    public String getmPinCode() {
        return mPinCode;
    }

    public void setmPinCode(String pinCode) {
        mPinCode = pinCode;
    }

    public String getmCountryName() {
        return mCountryName;
    }

    public void setmCountryName(String countryName) {
        mCountryName = countryName;
    }

    public String getmCountryId() {
        return mCountryId;
    }

    public void setmCountryId(String countryId) {
        mCountryId = countryId;
    }

    public String getmRegionName() {
        return mRegionName;
    }

    public void setmRegionName(String regionName) {
        mRegionName = regionName;
    }

    public String getmRegionId() {
        return mRegionId;
    }

    public void setmRegionId(String regionId) {
        mRegionId = regionId;
    }

    public String getmRegionCode() {
        return mRegionCode;
    }

    public void setmRegionCode(String regionCode) {
        mRegionCode = regionCode;
    }

    public String getmAreaId() {
        return mAreaId;
    }

    public void setmAreaId(String areaId) {
        mAreaId = areaId;
    }

    public void setmAreaName(String areaName) {
        mAreaName = areaName;
    }

    public void setmLatitude(String latitude) {
        mLatitude = latitude;
    }

    public void setmLongitude(String longitude) {
        mLongitude = longitude;
    }

    /**
     * There is no getter for the address type, so the value reaches JSON only through Gson's field
     * access.
     */
    public void setmAddressType(String addressType) {
        mAddressType = addressType;
    }
}

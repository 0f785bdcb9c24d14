/*
 * Maps one country: its id, a localised full name that toString returns, and the regions Gson
 * builds from available_regions.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A country of the directory, with its regions.
 */
public class CountryModel {

    @SerializedName("id")
    private String mId;

    @SerializedName("full_name_locale")
    private String mFullNameLocale;

    @SerializedName("available_regions")
    private List<RegionModel> mAvailableRegions;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getFullNameLocale() {
        return mFullNameLocale;
    }

    public void setFullNameLocale(String fullNameLocale) {
        mFullNameLocale = fullNameLocale;
    }

    /**
     * Returns the list held by this object, not a copy, so changes to it show here. It is null
     * when the reply had no available_regions.
     */
    public List<RegionModel> getAvailableRegions() {
        return mAvailableRegions;
    }

    // The text the spinner shows.
    @Override
    public String toString() {
        return getFullNameLocale();
    }
}

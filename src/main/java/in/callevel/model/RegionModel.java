/*
 * Maps one region of a country: its id, code and name, plus the delivery areas Gson builds from
 * area_list. toString returns the name, and setters let code build a region by hand.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A region (state) of a country, with its delivery areas.
 */
public class RegionModel {

    @SerializedName("id")
    private String mId;

    @SerializedName("code")
    private String mCode;

    @SerializedName("name")
    private String mName;

    @SerializedName("area_list")
    private List<AreaModel> mAreaList;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Returns the list this object holds, not a copy. It is null when the reply has no area_list.
     */
    public List<AreaModel> getAreaList() {
        return mAreaList;
    }

    // The text the spinner shows.
    @Override
    public String toString() {
        return getName();
    }
}

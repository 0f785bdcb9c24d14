package in.callevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The body of the home page reply: its slots, the language code of its texts and the store
 * settings that AppConstants.sharedPreferences keeps (each setting under its own key).
 */
public class HomePageResult {

    @SerializedName("home_page_list")
    private List<HomePageList> homePageList;

    @SerializedName("iso_code")
    private String isoCode;

    @SerializedName("settings")
    private Map<String, Object> settings;

    public List<HomePageList> getHomePageList() {
        return homePageList;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }
}

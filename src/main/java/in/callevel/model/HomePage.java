package in.callevel.model;

import com.google.gson.annotations.SerializedName;

/**
 * The home page reply: {"result": {...}}. Re-serialised into the preference homePageList.
 */
public class HomePage {

    @SerializedName("result")
    private HomePageResult result;

    public HomePageResult getResult() {
        return result;
    }
}

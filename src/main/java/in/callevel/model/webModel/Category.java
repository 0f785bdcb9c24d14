package in.callevel.model.webModel;

import com.google.gson.annotations.SerializedName;

/**
 * The category a home page image leads to.
 */
public class Category {

    @SerializedName("id")
    private String mId;

    @SerializedName("name")
    private String mName;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}

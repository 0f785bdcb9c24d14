package in.callevel.model.productModel;

import com.google.gson.annotations.SerializedName;

/**
 * A key feature of a product: a title and its value.
 */
public class KeyFeatures {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("value")
    private String mValue;

    public String getTitle() {
        return mTitle;
    }

    public String getValue() {
        return mValue;
    }
}

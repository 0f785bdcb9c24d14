package in.callevel.model.productModel;

import com.google.gson.annotations.SerializedName;

/**
 * A product linked to the detail product; its description is the value of its first custom
 * attribute.
 */
public class CustomProductLinks {

    @SerializedName("sku")
    private String mSku;

    @SerializedName("name")
    private String mName;

    /** Empty for a linked product that comes without custom attributes. */
    private String mDescription = "";

    public CustomProductLinks() {
    }

    public String getSku() {
        return mSku;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}

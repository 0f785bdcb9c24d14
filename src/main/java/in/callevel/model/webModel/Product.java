package in.callevel.model.webModel;

import com.google.gson.annotations.SerializedName;

/**
 * The product a home page image leads to.
 */
public class Product {

    @SerializedName("sku")
    private String mSku;

    public String getSku() {
        return mSku;
    }
}

package in.callevel.model.webModel;

import com.google.gson.annotations.SerializedName;

/**
 * Where a home page image leads: a product or a category, named by type.
 */
public class Link {

    @SerializedName("type")
    private String mType;

    @SerializedName("product")
    private Product mProduct;

    @SerializedName("category")
    private Category mCategory;

    public String getType() {
        return mType;
    }

    public Product getProduct() {
        return mProduct;
    }

    public Category getCategory() {
        return mCategory;
    }
}

package in.callevel.model.productModel;

import com.google.gson.annotations.SerializedName;

/**
 * A category the product belongs to.
 */
public class CategoryLink {

    @SerializedName("category_id")
    private String mCategoryId;

    public String getCategoryId() {
        return mCategoryId;
    }
}

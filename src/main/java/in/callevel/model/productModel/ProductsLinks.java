package in.callevel.model.productModel;

import com.google.gson.annotations.SerializedName;

/**
 * A link from a product to another (related, up-sell, cross-sell).
 */
public class ProductsLinks {

    @SerializedName("link_type")
    private String mLinkType;

    @SerializedName("linked_product_sku")
    private String mLinkedProductSku;

    public String getLinkType() {
        return mLinkType;
    }

    public String getLinkedProductSku() {
        return mLinkedProductSku;
    }
}

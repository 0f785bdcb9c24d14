/*
 * Holds one variant of a configurable product. Gson reads its id, SKU, price and custom
 * attributes, while mFinalPrice is set separately. The custom attributes give each attribute code
 * with its value, and that value is what links the variant to one configurable option value.
 */
package in.callevel.model.productModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * A child (variant) of a configurable product.
 */
public class ChildProducts {

    @SerializedName("id")
    private int mId;

    @SerializedName("sku")
    private String mSku;

    /**
     * A double as the reply gives it, while the final price is text; this matches the arguments of
     * showPrice, which parses the final price before comparing the two.
     */
    @SerializedName("price")
    private double mPrice;

    /**
     * Has no reply key, so Gson never fills it; it stays null until setFinalPrice is called.
     */
    private String mFinalPrice;

    /** attribute_code and value; a configurable option's value is its value_index. */
    @SerializedName("custom_attributes")
    private List<Map<String, Object>> mCustomAttributes;

    public ChildProducts() {
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        mSku = sku;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public String getFinalPrice() {
        return mFinalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        mFinalPrice = finalPrice;
    }

    public List<Map<String, Object>> getCustomAttributes() {
        return mCustomAttributes;
    }
}

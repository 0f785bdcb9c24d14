/*
 * A read-only wishlist item filled by Gson: its item id, product name, price and image. With no
 * setters, only parsing gives it values.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;

/**
 * A wishlist item as shown on the wishlist screen.
 */
public class MyWishlistModel {

    @SerializedName("wishlist_item_id")
    private String mWishlistItemId;

    @SerializedName("product_name")
    private String mProductName;

    /**
     * An absent price reads as 0.0. As a double, decimal amounts may not be exact.
     */
    @SerializedName("price")
    private double mPrice;

    @SerializedName("image")
    private String mImage;

    public String getWishlistItemId() {
        return mWishlistItemId;
    }

    public String getProductName() {
        return mProductName;
    }

    public double getPrice() {
        return mPrice;
    }

    public String getImage() {
        return mImage;
    }
}

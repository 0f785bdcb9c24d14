package in.callevel.model;

import com.google.gson.annotations.SerializedName;

/**
 * One seller of a group. Written back with Gson under the same keys (current_seller_list).
 */
public class SelletItemsModel {

    @SerializedName("seller_id")
    private String mSellerId;

    @SerializedName("name")
    private String mName;

    @SerializedName("image")
    private String mImage;

    @SerializedName("shop_on_off")
    private String mShopOnOff;

    public String getmSellerId() {
        return mSellerId;
    }

    public String getmName() {
        return mName;
    }

    public String getmImage() {
        return mImage;
    }

    public String getmShopOnOff() {
        return mShopOnOff;
    }
}

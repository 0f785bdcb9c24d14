/*
 * Carries the carrier and method titles that Gson reads from one estimated shipping method.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;

/**
 * A shipping method estimated for the cart.
 */
public class ShippingMethod {

    @SerializedName("carrier_title")
    private String mCarrierTitle;

    @SerializedName("method_title")
    private String mMethodTitle;

    public String getCarrierTitle() {
        return mCarrierTitle;
    }

    public String getMethodTitle() {
        return mMethodTitle;
    }
}

package in.callevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The seller groups near the chosen location (element 0 of the seller group reply).
 */
public class SellerResponseModel {

    @SerializedName("seller_data")
    private List<SelledGroupModel> mSellerData;

    public List<SelledGroupModel> getmSellerData() {
        return mSellerData;
    }
}

/*
 * Holds one seller group from a seller group reply. Gson sets the group name and its sellers, and
 * mSellerList starts empty, so a group without seller_list gives an empty list rather than null.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of sellers.
 */
public class SelledGroupModel {

    @SerializedName("group_name")
    private String mGroupName;

    @SerializedName("seller_list")
    private List<SelletItemsModel> mSellerList = new ArrayList<>();

    public String getmGroupName() {
        return mGroupName;
    }

    public List<SelletItemsModel> getmSellerList() {
        return mSellerList;
    }
}

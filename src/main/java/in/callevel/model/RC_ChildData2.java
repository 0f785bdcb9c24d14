package in.callevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A top category of a seller, with its child categories.
 */
public class RC_ChildData2 {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("icon")
    private String mIcon;

    @SerializedName("product_count")
    private int mProductCount;

    @SerializedName("children_data")
    private List<RC_ChildData3> mChildrenData;

    // Whether the row is expanded on screen; not part of the reply.
    private transient boolean mSelect;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getIcon() {
        return mIcon;
    }

    public int getProductCount() {
        return mProductCount;
    }

    public List<RC_ChildData3> getChildrenData() {
        return mChildrenData;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }
}

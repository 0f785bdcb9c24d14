/*
 * Maps one category node with its id, name, icon, product count and active flag. Its children are
 * nested as more RC_ChildData3 objects, so Gson builds the whole tree in one pass. Being
 * Serializable, a node and its whole subtree can travel as one serialized object.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A child category of a seller, with its own children. Serializable: it is passed whole to the
 * sub category screen.
 */
public class RC_ChildData3 implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("icon")
    private String mIcon;

    @SerializedName("product_count")
    private int mProductCount;

    /**
     * An int rather than a boolean, and 0 when the key is absent.
     */
    @SerializedName("is_active")
    private int mIsActive;

    /**
     * Null when a node has no children_data key, so code walking the tree needs a null check at
     * each level.
     */
    @SerializedName("children_data")
    private List<RC_ChildData3> mChildrenData;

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

    public int getIsActive() {
        return mIsActive;
    }

    public List<RC_ChildData3> getChildrenData() {
        return mChildrenData;
    }
}

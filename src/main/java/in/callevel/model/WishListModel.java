/*
 * Serves both as the Gson target for a wishlist item and as the ORMLite row that keeps it, so the
 * same two values flow from the reply to the table through the same fields.
 */
package in.callevel.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A local wishlist row: the wishlist item id and the product SKU it holds.
 */
@DatabaseTable(tableName = "wishlist")
public class WishListModel {

    /**
     * Primary key, so the table holds at most one row per wishlist item id.
     */
    @SerializedName("item_id")
    @DatabaseField(id = true, columnName = "item_id")
    private String mItemId;

    @SerializedName("sku")
    @DatabaseField(columnName = "sku")
    private String mSku;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads.
     */
    public WishListModel() {
    }

    public String getItem_id() {
        return mItemId;
    }

    public void setItem_id(String itemId) {
        mItemId = itemId;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        mSku = sku;
    }
}

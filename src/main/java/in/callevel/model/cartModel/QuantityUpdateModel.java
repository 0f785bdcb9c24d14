/*
 * Carries a cart item from the reply into the local cart table. Gson fills the fields by the reply
 * keys, and ORMLite stores the same fields under its own column names, so a reply key and its
 * column can differ, as qty and quantity do.
 */
package in.callevel.model.cartModel;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A local cart row, one per cart item id, as the cart item reply gives it.
 */
@DatabaseTable(tableName = "quantityupdate")
public class QuantityUpdateModel {

    /**
     * Primary key, so the table can hold only one row per cart item id.
     */
    @SerializedName("item_id")
    @DatabaseField(id = true, columnName = "item_id")
    private int mItemId;

    @SerializedName("sku")
    @DatabaseField(columnName = "sku")
    private String mSku;

    @SerializedName("qty")
    @DatabaseField(columnName = "quantity")
    private int mQuantity;

    @SerializedName("name")
    @DatabaseField(columnName = "product_name")
    private String mProductName;

    /**
     * Kept as the text the reply gives rather than as a number, so any arithmetic on it needs a
     * parse first.
     */
    @SerializedName("price")
    @DatabaseField(columnName = "price")
    private String mPrice;

    @SerializedName("product_type")
    @DatabaseField(columnName = "product_type")
    private String mProductType;

    @SerializedName("quote_id")
    @DatabaseField(columnName = "quote_id")
    private int mQuoteId;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads from the table.
     */
    public QuantityUpdateModel() {
    }

    public int getItem_id() {
        return mItemId;
    }

    public void setItem_id(int itemId) {
        mItemId = itemId;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        mSku = sku;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public String getProduct_name() {
        return mProductName;
    }

    public void setProduct_name(String productName) {
        mProductName = productName;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setProduct_type(String productType) {
        mProductType = productType;
    }

    public void setQuote_id(int quoteId) {
        mQuoteId = quoteId;
    }
}

package in.callevel.model.productModel;

import com.google.gson.annotations.SerializedName;

/**
 * The stock of a product, taken from the stock status reply (stock_item, qty, stock_status);
 * stock_item names the product it is of.
 */
public class ProductStockitems {

    @SerializedName("product_id")
    private int mProductId;

    private int mStockQty;

    private int mStockStatus;

    public int getProductId() {
        return mProductId;
    }

    public int getStockQty() {
        return mStockQty;
    }

    public void setStockQty(int stockQty) {
        mStockQty = stockQty;
    }

    public int getStockStatus() {
        return mStockStatus;
    }

    public void setStockStatus(int stockStatus) {
        mStockStatus = stockStatus;
    }
}

package in.callevel.model.productModel;

/**
 * The stock of a product, taken from the stock status reply (stock_item, qty, stock_status).
 */
public class ProductStockitems {

    private int mStockQty;

    private int mStockStatus;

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

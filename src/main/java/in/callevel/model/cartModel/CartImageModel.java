/*
 * Maps a product to its cart image. Callers set the key, SKU and URL through the setters, and
 * ORMLite stores one row per key; no Gson mapping is involved.
 */
package in.callevel.model.cartModel;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The image shown for a product in the cart, keyed by AppConstants.baseString of its name.
 */
@DatabaseTable(tableName = "cartimage")
public class CartImageModel {

    /**
     * Primary key with a setter but no getter. Because the key comes from the product name, two
     * cart products with the same name share one row.
     */
    @DatabaseField(id = true, columnName = "productId")
    private String mProductId;

    @DatabaseField(columnName = "sku")
    private String mSku;

    @DatabaseField(columnName = "url")
    private String mUrl;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads.
     */
    public CartImageModel() {
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        mSku = sku;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}

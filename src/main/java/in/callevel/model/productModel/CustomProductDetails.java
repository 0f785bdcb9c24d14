/*
 * Stores a product's whole detail reply as text keyed by SKU, so each SKU has at most one stored
 * reply.
 */
package in.callevel.model.productModel;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The raw detail reply of a product, kept per SKU.
 */
@DatabaseTable(tableName = "customproductdetail")
public class CustomProductDetails {

    @SerializedName("sku")
    @DatabaseField(id = true, columnName = "sku")
    private String mSku;

    /**
     * Uses LONG_STRING because a whole detail reply can exceed ORMLite's default string column
     * width of 255.
     */
    @SerializedName("details")
    @DatabaseField(columnName = "details", dataType = DataType.LONG_STRING)
    private String mDetails;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads.
     */
    public CustomProductDetails() {
    }

    public String getSku() {
        return mSku;
    }
}

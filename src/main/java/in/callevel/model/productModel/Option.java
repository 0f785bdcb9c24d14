package in.callevel.model.productModel;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A configurable option of a product, stored once per attribute id.
 */
@DatabaseTable(tableName = "option")
public class Option {

    @SerializedName("attribute_id")
    @DatabaseField(id = true, columnName = "attributeId")
    private String mAttributeId;

    public Option() {
    }

    public String getAttributeId() {
        return mAttributeId;
    }
}

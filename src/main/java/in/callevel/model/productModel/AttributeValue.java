package in.callevel.model.productModel;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A value of a product attribute (label and value). For a list variant the value is the variant
 * SKU, with its prices and image. Attribute options are stored per value.
 */
@DatabaseTable(tableName = "attributevalue")
public class AttributeValue {

    @SerializedName("value")
    @DatabaseField(id = true, columnName = "value")
    private String mValue;

    @SerializedName("label")
    @DatabaseField(columnName = "label")
    private String mLabel;

    private String mPricevalue;

    private String mOfferPricevalue;

    private String mImage;

    public AttributeValue() {
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getPricevalue() {
        return mPricevalue;
    }

    public void setPricevalue(String pricevalue) {
        mPricevalue = pricevalue;
    }

    public String getOfferPricevalue() {
        return mOfferPricevalue;
    }

    public void setOfferPricevalue(String offerPricevalue) {
        mOfferPricevalue = offerPricevalue;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }
}

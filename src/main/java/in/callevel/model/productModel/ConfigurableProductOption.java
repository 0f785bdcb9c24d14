package in.callevel.model.productModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A configurable option of the detail reply (e.g. colour) and its values, value_index as value
 * and value_label as label.
 */
public class ConfigurableProductOption {

    @SerializedName("attribute_id")
    private String mAttributeId;

    @SerializedName("label")
    private String mLabel;

    private List<AttributeValue> mValues;

    public ConfigurableProductOption() {
    }

    public String getAttributeId() {
        return mAttributeId;
    }

    public String getLabel() {
        return mLabel;
    }

    public List<AttributeValue> getValues() {
        return mValues;
    }

    public void setValues(List<AttributeValue> values) {
        mValues = values;
    }
}

/*
 * Describes one filter as the filter reply gives it: Gson reads its name, attribute code, label,
 * show-all flag and values, and the setters let the same fields be filled by hand. The attribute
 * code is also what a chosen filter is keyed by in FilterselectedAttributes.
 */
package in.callevel.model.filterModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A filter offered for a category (or the seller filter), with its values.
 */
public class FilterAttribute {

    @SerializedName("name")
    private String mName;

    /**
     * The code of the attribute being filtered; chosen values are sent under this code.
     */
    @SerializedName("attribute_code")
    private String mAttributeCode;

    @SerializedName("label")
    private String mLabel;

    @SerializedName("show_all")
    private boolean mShowAll;

    /**
     * Stays null when the reply lacks the value key and setValue is never called, so readers must
     * allow for null as well as an empty list.
     */
    @SerializedName("value")
    private List<Value> mValue;

    public FilterAttribute() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAttribute_code() {
        return mAttributeCode;
    }

    public void setAttribute_code(String attributeCode) {
        mAttributeCode = attributeCode;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setShow_all(boolean showAll) {
        mShowAll = showAll;
    }

    public List<Value> getValue() {
        return mValue;
    }

    public void setValue(List<Value> value) {
        mValue = value;
    }
}

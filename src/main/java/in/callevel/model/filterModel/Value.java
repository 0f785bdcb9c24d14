package in.callevel.model.filterModel;

import com.google.gson.annotations.SerializedName;

/**
 * One value of a filter: its label, the value sent in the query and how many products have it.
 * mName is the attribute code the value belongs to.
 */
public class Value {

    @SerializedName("label")
    private String mLabel;

    @SerializedName("value")
    private String mValue;

    @SerializedName("count")
    private String mCount;

    private String mName;

    public Value() {
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String count) {
        mCount = count;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String name) {
        mName = name;
    }
}

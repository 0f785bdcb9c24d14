package in.callevel.model.filterModel;

import java.util.List;

/**
 * The values chosen for one filter: the attribute code (keyName) and the chosen values.
 */
public class FilterselectedAttributes {

    private String mKeyName;

    private List<FilterChildModel> mValueList;

    public String getKeyName() {
        return mKeyName;
    }

    public void setKeyName(String keyName) {
        mKeyName = keyName;
    }

    public List<FilterChildModel> getmValueList() {
        return mValueList;
    }

    public void setmValueList(List<FilterChildModel> valueList) {
        mValueList = valueList;
    }
}

package in.callevel.model.filterModel;

/**
 * A chosen filter value, as sent in the query ("2-4" style ranges for price).
 */
public class FilterChildModel {

    private String mValue;

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}

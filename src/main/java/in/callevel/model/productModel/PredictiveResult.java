/*
 * Holds one search suggestion's id, name and SKU. No field carries a Gson key, so all three are
 * filled through the setters.
 */
package in.callevel.model.productModel;

/**
 * A search suggestion.
 */
public class PredictiveResult {

    private int mId;

    private String mName;

    private String mSku;

    public PredictiveResult() {
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        mSku = sku;
    }
}

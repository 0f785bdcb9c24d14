/*
 * Serves both as the product object passed between list and detail code and as the ORMLite row of
 * a cached list product. Reply values enter through the keyed fields that Gson fills, and derived
 * values enter through the setters. Only fields marked @DatabaseField reach the table, so the URL
 * key, custom options JSON, seller id, extension attributes, quantity and attribute list live only
 * in memory and come back empty from a stored row.
 */
package in.callevel.model.productModel;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A product of a list or the detail screen. Gson reads the product reply into the fields that
 * carry a key (id, sku, name, type_id, price); the parsers set the rest. Fields
 * without a key never take a reply value. List rows are kept in the table ProductDetail, per
 * category and page.
 */
@DatabaseTable(tableName = "ProductDetail")
public class ProductsDetail {

    /**
     * The database generates this id on insert and ORMLite writes it back into the field, so it is
     * 0 for an object that was never stored. Because it, not productId, is the key, one product
     * can have several rows, one per category and page it was cached under.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private int mLocalId;

    /**
     * Not a key, so the same product id repeats across that product's cached rows.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "productId")
    private int mIdProduct;

    @SerializedName("sku")
    @DatabaseField(columnName = "sku")
    private String mSku;

    @SerializedName("name")
    @DatabaseField(columnName = "name")
    private String mName;

    @SerializedName("type_id")
    @DatabaseField(columnName = "typeId")
    private String mTypeId;

    /**
     * A double as in the reply, while the special and final prices are text. showPrice strikes
     * this price through only when the final price parses to a value above 0 and below it.
     */
    @SerializedName("price")
    @DatabaseField(columnName = "price")
    private double mPrice;

    /**
     * Uses LONG_STRING because a description can exceed the default string column width.
     */
    @DatabaseField(columnName = "description", dataType = DataType.LONG_STRING)
    private String mDescription;

    @DatabaseField(columnName = "imageUrl")
    private String mImageUrl;

    @DatabaseField(columnName = "specialPrice")
    private String mSpecialPrice;

    @DatabaseField(columnName = "finalPrice")
    private String mFinalPrice;

    // The configurable option JSON (extension_attributes.options) when there is exactly one.
    @DatabaseField(columnName = "options", dataType = DataType.LONG_STRING)
    private String mOptions;

    @DatabaseField(columnName = "optionsFlag")
    private int mOptionsFlag;

    @DatabaseField(columnName = "checkoption")
    private String mCheckoption;

    @DatabaseField(columnName = "attributeId")
    private String mAttributeId;

    /**
     * Together with mCurrentPage, names the list page that a cached row belongs to.
     */
    @DatabaseField(columnName = "categoryId")
    private String mCategoryId;

    /**
     * The page is stored as text, not as a number, so a match must use the same text form it was
     * saved with.
     */
    @DatabaseField(columnName = "currentPage")
    private String mCurrentPage;

    /**
     * Stays 0 until set from the stock status reply, so a row that never got stock data reads
     * quantity 0 and status 0.
     */
    @DatabaseField(columnName = "customStockQty")
    private int mCustomStockQty;

    @DatabaseField(columnName = "customStockStatus")
    private int mCustomStockStatus;

    @DatabaseField(columnName = "sellerName")
    private String mSellerName;

    @DatabaseField(columnName = "totalCount")
    private int mTotalCount;

    /**
     * Has no column, so it is not stored, and a product read back from the table has no URL key.
     */
    private String mUrlKey;

    // The top-level custom options JSON of the detail reply.
    private String mSimplecustomoption;

    /**
     * Not stored either; only the seller name reaches the table.
     */
    private String mSellerId;

    /**
     * Detail-only data that is never stored; it is null on cached rows and until
     * setExtensionAttributes runs.
     */
    private ExtensionAttributes mExtensionAttributes;

    // Quantity in the cart and variant list, kept on the product while it is on screen.
    private int mQuantity;

    /**
     * Not stored; null until setProductAttributeList is called.
     */
    private List<AttributeValue> mProductAttributeList;

    public ProductsDetail() {
    }

    /**
     * Stays 0 until ORMLite inserts the row and sets the generated id.
     */
    public int getLocalId() {
        return mLocalId;
    }

    public void setLocalId(int localId) {
        mLocalId = localId;
    }

    public int getIdProduct() {
        return mIdProduct;
    }

    public String getSku() {
        return mSku;
    }

    public String getName() {
        return mName;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setSpecialPrice(String specialPrice) {
        mSpecialPrice = specialPrice;
    }

    public String getFinalPrice() {
        return mFinalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        mFinalPrice = finalPrice;
    }

    public String getOptions() {
        return mOptions;
    }

    public void setOptions(String options) {
        mOptions = options;
    }

    public void setOptionsFlag(int optionsFlag) {
        mOptionsFlag = optionsFlag;
    }

    /**
     * By default ORMLite maps the fields themselves rather than these accessors, so the accessors'
     * odd casing has no effect on the table.
     */
    public String getcheckoption() {
        return mCheckoption;
    }

    public void setcheckoption(String checkoption) {
        mCheckoption = checkoption;
    }

    public String getAttributeId() {
        return mAttributeId;
    }

    public void setAttributeId(String attributeId) {
        mAttributeId = attributeId;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    public String getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(String currentPage) {
        mCurrentPage = currentPage;
    }

    public int getCustomStockQty() {
        return mCustomStockQty;
    }

    public void setCustomStockQty(int customStockQty) {
        mCustomStockQty = customStockQty;
    }

    public int getCustomStockStatus() {
        return mCustomStockStatus;
    }

    public void setCustomStockStatus(int customStockStatus) {
        mCustomStockStatus = customStockStatus;
    }

    public String getSellerName() {
        return mSellerName;
    }

    public void setSellerName(String sellerName) {
        mSellerName = sellerName;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public void setUrlKey(String urlKey) {
        mUrlKey = urlKey;
    }

    public void setSimplecustomoption(String simplecustomoption) {
        mSimplecustomoption = simplecustomoption;
    }

    public void setSellerId(String sellerId) {
        mSellerId = sellerId;
    }

    public ExtensionAttributes getExtensionAttributes() {
        return mExtensionAttributes;
    }

    public void setExtensionAttributes(ExtensionAttributes extensionAttributes) {
        mExtensionAttributes = extensionAttributes;
    }

    /**
     * Memory only, so a row read from the table comes back with 0.
     */
    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public List<AttributeValue> getProductAttributeList() {
        return mProductAttributeList;
    }

    public void setProductAttributeList(List<AttributeValue> productAttributeList) {
        mProductAttributeList = productAttributeList;
    }
}

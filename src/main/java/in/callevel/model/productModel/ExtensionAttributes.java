/*
 * Groups the detail reply lists that the detail screens use: variants, reviews, category links,
 * configurable options and linked products. No field carries a Gson key, so each list is null
 * until its setter runs, and readers must handle null.
 */
package in.callevel.model.productModel;

import java.util.List;

import in.callevel.model.reviewsModel.ProductReviewsModel;

/**
 * The parts of the detail reply's extension_attributes that the detail screens show.
 */
public class ExtensionAttributes {

    /**
     * Each variant's custom attributes carry a configurable option's value_index. That value_index
     * matches the value of an AttributeValue in mConfigurableProductOptions.
     */
    private List<ChildProducts> mCustomConfigurableValues;

    private List<ProductReviewsModel> mReviewData;

    private List<CategoryLink> mCategoryLinks;

    /**
     * Each option holds its values as AttributeValue objects, with the option's value_index as the
     * value and value_label as the label.
     */
    private List<ConfigurableProductOption> mConfigurableProductOptions;

    /**
     * Each linked product carries the value of its first custom attribute as its description, or
     * an empty description when it has none.
     */
    private List<CustomProductLinks> mCustomProductLinks;

    public ExtensionAttributes() {
    }

    public List<ChildProducts> getCustomConfigurableValues() {
        return mCustomConfigurableValues;
    }

    public void setCustomConfigurableValues(List<ChildProducts> customConfigurableValues) {
        mCustomConfigurableValues = customConfigurableValues;
    }

    public List<ProductReviewsModel> getReviewData() {
        return mReviewData;
    }

    public void setReviewData(List<ProductReviewsModel> reviewData) {
        mReviewData = reviewData;
    }

    public void setCategoryLinks(List<CategoryLink> categoryLinks) {
        mCategoryLinks = categoryLinks;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return mConfigurableProductOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        mConfigurableProductOptions = configurableProductOptions;
    }

    public List<CustomProductLinks> getCustomProductLinks() {
        return mCustomProductLinks;
    }

    public void setCustomProductLinks(List<CustomProductLinks> customProductLinks) {
        mCustomProductLinks = customProductLinks;
    }
}

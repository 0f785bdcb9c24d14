package in.callevel.view;

import in.callevel.R;
import in.callevel.fragments.KeyFeaturesFragment;
import in.callevel.model.productModel.ProductsDetail;

import java.util.List;

/*
 * The first product detail layout (product_detail_layout "1"): the reviews come with the detail,
 * and the key features are listed by KeyFeaturesFragment.
 */
public class ProductdetailActivity extends ProductDetailBaseActivity {

    /** The product shown, read by KeyFeaturesFragment. */
    public static ProductsDetail sProductDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void loadDetails() {
        if (mProductDetail.getExtensionAttributes().getReviewData() != null) {
            productReviews(mProductDetail.getExtensionAttributes().getReviewData());
        }
        List<?> options = mProductDetail.getExtensionAttributes().getConfigurableProductOptions();
        if (options != null && !options.isEmpty()) {
            showOptions();
        }
        sProductDetail = mProductDetail;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.key_features_container, new KeyFeaturesFragment()).commitAllowingStateLoss();
    }
}

package in.callevel.view;

import in.callevel.R;
import in.callevel.fragments.KeyFeaturesFragment;
import in.callevel.model.productModel.ProductsDetail;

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
        showOptions();
        sProductDetail = mProductDetail;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.key_features_container, new KeyFeaturesFragment()).commitAllowingStateLoss();
    }
}

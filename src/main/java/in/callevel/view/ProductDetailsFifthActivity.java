package in.callevel.view;

import in.callevel.R;

/*
 * The fifth product detail layout (product_detail_layout "5").
 */
public class ProductDetailsFifthActivity extends ProductDetailBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_details_fifth;
    }
}

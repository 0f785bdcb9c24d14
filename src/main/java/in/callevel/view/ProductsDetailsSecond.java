package in.callevel.view;

import in.callevel.R;

/*
 * The second product detail layout (product_detail_layout "2").
 */
public class ProductsDetailsSecond extends ProductDetailBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_products_details_second;
    }
}

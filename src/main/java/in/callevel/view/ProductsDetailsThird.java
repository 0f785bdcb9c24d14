package in.callevel.view;

import in.callevel.R;

/*
 * The third product detail layout (product_detail_layout "3").
 */
public class ProductsDetailsThird extends ProductDetailBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_products_details_third;
    }
}

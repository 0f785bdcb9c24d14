package in.callevel.view;

import in.callevel.R;

/*
 * The fourth product detail layout (product_detail_layout "4").
 */
public class ProductsDetailsFourth extends ProductDetailBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_products_details_fourth;
    }
}

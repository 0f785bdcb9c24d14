package in.callevel.view;

/*
 * The third product detail screen (product_detail_layout "3").
 */
public class ProductsDetailsThird extends ProductDetailBaseActivity {
}

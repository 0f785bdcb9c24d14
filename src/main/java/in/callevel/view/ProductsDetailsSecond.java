package in.callevel.view;

/*
 * The second product detail screen (product_detail_layout "2").
 */
public class ProductsDetailsSecond extends ProductDetailBaseActivity {
}

package in.callevel.view;

/*
 * The fourth product detail screen (product_detail_layout "4").
 */
public class ProductsDetailsFourth extends ProductDetailBaseActivity {
}

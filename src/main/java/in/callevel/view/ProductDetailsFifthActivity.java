package in.callevel.view;

/*
 * The fifth product detail screen (product_detail_layout "5").
 */
public class ProductDetailsFifthActivity extends ProductDetailBaseActivity {
}

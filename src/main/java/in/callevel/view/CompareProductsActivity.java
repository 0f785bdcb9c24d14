/*
 * Compares products side by side. The SKUs from the intent go to ProductsController, and
 * productdetailSuccess adds one column for each product returned. Key features are then fetched
 * one product at a time. Each answer, success or failure, fills the column at mFeatureIndex and
 * sends the next request, so answers match columns by order.
 */
package in.callevel.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.callevel.R;
import in.callevel.controllers.ProductsController;
import in.callevel.model.productModel.KeyFeatures;
import in.callevel.model.productModel.ProductsDetail;
import in.callevel.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/*
 * Shows the products of the SKUs it is given side by side, one column each, with their key
 * features.
 */
public class CompareProductsActivity extends BaseActivity {

    /** The SKUs to compare, an ArrayList<String>. */
    public static final String EXTRA_SKUS = "compare_skus";

    private ProductsController mProductsController;
    private LinearLayout mCompareLayout;
    private TextView mErrorText;
    /**
     * Holds the order of the columns; mColumns holds their views in the same order, index for
     * index.
     */
    private List<ProductsDetail> mProducts;
    private List<View> mColumns = new ArrayList<>();
    /**
     * The column whose features are being waited for; it runs from 0 up to mProducts.size().
     */
    private int mFeatureIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_products);
        initToolBar();
        mCompareLayout = findViewById(R.id.compare_layout);
        mErrorText = findViewById(R.id.compare_error);
        mProductsController = new ProductsController(this);
        mProductsController.getCompareProducts(getIntent().getStringArrayListExtra(EXTRA_SKUS));
    }

    public void productdetailSuccess(List<ProductsDetail> productsDetails) {
        // An empty reply ends here with the error text, and no feature requests are made.
        if (productsDetails.isEmpty()) {
            failureDetailResponse(AppConstants.getTextString(this, AppConstants.noProductsFoundText));
            return;
        }
        mProducts = productsDetails;
        for (ProductsDetail product : productsDetails) {
            View column = LayoutInflater.from(this).inflate(R.layout.compare_product_item, mCompareLayout, false);
            ((TextView) column.findViewById(R.id.compare_name)).setText(product.getName());
            AppConstants.showPrice((TextView) column.findViewById(R.id.compare_price),
                    (TextView) column.findViewById(R.id.compare_special_price), product.getPrice(), product.getFinalPrice());
            // The image path is joined to the media base URL, and the placeholder shows until the
            // image loads.
            Picasso.with(this).load(AppConstants.mMediaUrl + product.getImageUrl())
                    .placeholder(R.drawable.place_holder).into((ImageView) column.findViewById(R.id.compare_image));
            mCompareLayout.addView(column);
            mColumns.add(column);
        }
        // The key features reply does not name its product, so they are asked for one at a time.
        mFeatureIndex = 0;
        // Starts the chain with the first product; showFeatures asks for each next one.
        mProductsController.getKeyProductFeatures(mProducts.get(0).getIdProduct());
    }

    public void failureDetailResponse(String message) {
        mErrorText.setText(message);
        mErrorText.setVisibility(View.VISIBLE);
    }

    public void keyFeatureSuccess(List<KeyFeatures> keyFeatures) {
        // The lines are joined into one string and trimmed of surrounding white space.
        showFeatures(ProductDetailBaseActivity.keyFeatureLines(keyFeatures).toString().trim());
    }

    public void keyFeatureFailure(String message) {
        // A failure puts its message in that column and still moves on, so one failed product
        // doesn't stop the rest.
        showFeatures(message);
    }

    private void showFeatures(String text) {
        ((TextView) mColumns.get(mFeatureIndex).findViewById(R.id.compare_features)).setText(text);
        // For example, with three products the answers fill columns 0, 1 and 2. After the third,
        // the index is 3 and no more requests go out.
        mFeatureIndex++;
        if (mFeatureIndex < mProducts.size()) {
            mProductsController.getKeyProductFeatures(mProducts.get(mFeatureIndex).getIdProduct());
        }
    }
}

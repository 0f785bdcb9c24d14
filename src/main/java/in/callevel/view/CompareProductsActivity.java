package in.callevel.view;

import android.os.Bundle;

import in.callevel.R;
import in.callevel.model.productModel.KeyFeatures;
import in.callevel.model.productModel.ProductsDetail;

import java.util.List;

public class CompareProductsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initToolBar();
    }

    public void productdetailSuccess(List<ProductsDetail> productsDetails) {
    }

    public void failureDetailResponse(String message) {
    }

    public void keyFeatureSuccess(List<KeyFeatures> keyFeatures) {
    }

    public void keyFeatureFailure(String message) {
    }
}

package in.callevel.view;

import android.os.Bundle;

import in.callevel.R;
import in.callevel.model.productModel.ChildProducts;
import in.callevel.model.productModel.KeyFeatures;
import in.callevel.model.productModel.ProductStockitems;
import in.callevel.model.productModel.ProductsDetail;
import in.callevel.model.reviewsModel.ProductReviewsModel;

import java.util.List;

public class ProductDetailsFifthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initToolBar();
    }

    public void productStockStatusSuccess(ProductStockitems stockitems) {
    }

    public void failureStockDetails(String message) {
    }

    public void configSuccess() {
    }

    public void childProductsSuccess(List<ChildProducts> childProducts) {
    }

    public void failureDetails(String message) {
    }

    public void productReviews(List<ProductReviewsModel> reviews) {
    }

    public void keyFeatureSuccess(List<KeyFeatures> keyFeatures) {
    }

    public void keyFeatureFailure(String message) {
    }

    public void failureProductDetails(String message) {
    }

    public void productdetailSuccess(ProductsDetail productsDetail) {
    }
}

package in.callevel.view;

import android.os.Bundle;

import in.callevel.R;
import in.callevel.model.reviewsModel.ProductReviewsModel;

import java.util.List;

public class MyReviews extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initToolBar();
    }

    public void reviewsSuccess(List<ProductReviewsModel> reviews) {
    }

    public void failure(String message) {
    }
}

package in.callevel.view;

import android.os.Bundle;

import in.callevel.R;
import in.callevel.model.productModel.PredictiveResult;

import java.util.List;

public class RecentSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initToolBar();
    }

    public void searchSuccess(List<PredictiveResult> results) {
    }

    public void failure(String message) {
    }
}

package in.callevel.view;

import android.os.Bundle;

import in.callevel.R;
import in.callevel.model.filterModel.FilterAttribute;

import java.util.List;

public class FilterattributesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initToolBar();
    }

    public void success(List<FilterAttribute> attributes) {
    }

    public void sellerSuccess(List<FilterAttribute> attributes) {
    }

    public void failure(String message) {
    }
}

package in.callevel.view;

import android.os.Bundle;

import in.callevel.R;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initToolBar();
    }

    public void homeProductSuccess() {
    }

    public void homeProductsFailure(String message) {
    }

    public void successData() {
    }
}

package in.callevel.view;

import android.os.Bundle;

import in.callevel.R;

public class AccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initToolBar();
    }
}
